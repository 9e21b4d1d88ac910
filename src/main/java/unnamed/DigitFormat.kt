@file:JvmName("DigitFormat")

package unnamed

/** The text with its Latin digits written as Persian digits (PortionFormatter.format). */
fun String.digitFormat(): String = PortionFormatter.format(this)
