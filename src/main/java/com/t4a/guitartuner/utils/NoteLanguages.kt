/*
 * Each language names the seven natural notes in Standard order A to G, so an index from Standard
 * picks the translation.
 */
package com.t4a.guitartuner.utils

enum class NoteLanguages(val notes: List<String>) {
    Standard(listOf("A", "B", "C", "D", "E", "F", "G")),
    German(listOf("A", "H", "C", "D", "E", "F", "G")),
    Solfege(listOf("La", "Si", "Do", "Ré", "Mi", "Fa", "Sol")),
    Russian(listOf("Ля", "Си", "До", "Ре", "Ми", "Фа", "Соль"));
}
