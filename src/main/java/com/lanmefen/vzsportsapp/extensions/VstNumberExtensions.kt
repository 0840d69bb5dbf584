/*
 * Formats numbers for display: whole-number checks, rounding and ordinal suffixes.
 */
package com.lanmefen.vzsportsapp.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Number.isWholeNumber(): Boolean = this.toDouble() % 1 == 0.0

/**
 * Parsing the text form avoids binary error, so 2.675 rounds to 2.68 here rather than 2.67.
 */
fun Double.round(places: Int): Double =
    BigDecimal(this.toString()).setScale(places, RoundingMode.HALF_UP).toDouble()

/**
 * For example, 3.0 gives "3" and 3.5 gives "3.5".
 */
fun Double.useWholeNumberAsString(): String =
    if (this % 1 == 0.0) this.toInt().toString() else toString()

fun Int.toOrdinal(): String {
    if (this <= 0) return ""
    return when {
        // 11 to 13 are checked first, so 12 gives "12th"; 22 gives "22nd".
        this in 11..13 -> "${this}th"
        this % 10 == 1 -> "${this}st"
        this % 10 == 2 -> "${this}nd"
        this % 10 == 3 -> "${this}rd"
        else -> "${this}th"
    }
}
