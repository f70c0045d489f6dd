/*
 * Exception type that carries only a message string.
 */
package com.t4a.guitartuner.common.exceptions

class OverlayPathOutOfBounds(message: String) : Exception(message)
