/*
 * Exception type that carries only a message, with no cause attached.
 */
package com.t4a.guitartuner.exceptions

class TunerEngineException(message: String) :Exception(message)
