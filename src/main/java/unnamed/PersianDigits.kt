/*
 * Kotlin extensions that convert digits between Persian-style and Latin forms. JvmName gives Java
 * callers the class name PersianDigits.
 */
@file:JvmName("PersianDigits")

package unnamed

/** The text with its Latin digits written as Persian digits. */
fun String.toPersianDigits(): String = FileSizeFormatter.localizeDigits(this)

/** The text with its Persian and Arabic-Indic digits written as Latin digits, for parsing what the user typed. */
fun String.toEnglishDigits(): String = buildString(length) {
    for (c in this@toEnglishDigits) {
        append(
            when (c) {
                in '\u06f0'..'\u06f9' -> '0' + (c - '\u06f0')
                in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                else -> c
            }
        )
    }
}
