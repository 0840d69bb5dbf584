/*
 * Derives a two-sided comparison bar's left share and both labels from a home and away value, all
 * computed once in init.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.mls.models

import androidx.compose.ui.graphics.Color
import com.lanmefen.vzsportsapp.extensions.isWholeNumber

data class VstGameDetailsSliderData(
    val homeColor: Color = Color.White,
    val awayColor: Color = Color.White,
    private val leftValue: Float = 0f,
    private val rightValue: Float = 0f,
    private val usePercentFormatter: Boolean = false,
    private val useOriginalValuesForPercent: Boolean = false
) {
    val leftPercentVale: Float

    val leftValueToDisplay: String
    val rightValueToDisplay: String

    init {
        val denominatorValue = leftValue + rightValue
        // A zero sum would divide by zero, so the split falls back to an even 0.5; otherwise, for
        // example, 3 and 1 give 3 / 4 = 0.75.
        leftPercentVale = if (denominatorValue == 0f){
            0.5f
        } else {
            leftValue / (leftValue + rightValue)
        }

        val bothValuesAreZero = (leftValue == 0f) && (rightValue == 0f)
        if (this.usePercentFormatter) {
            val leftValueToDisplay = if (bothValuesAreZero)
                0f
            else
                leftValue
            val rightValueToDisplay = if (bothValuesAreZero)
                0f
            else
                rightValue
            // Each side gets its own pattern from its own isWholeNumber result, either %.0f when
            // true or one decimal otherwise.
            val pattern = if (leftValueToDisplay.isWholeNumber()) {
                "%.0f"
            } else {
                "%.1f"
            }
            val tempLeftValueToDisplay = String.format(pattern, leftValueToDisplay)
            // String.format follows the default locale, which may write a comma decimal separator,
            // so it is swapped for a dot.
            this.leftValueToDisplay = "${tempLeftValueToDisplay.replace(",", ".")}%"
            val tempRightValueToDisplay = String.format(if (rightValueToDisplay.isWholeNumber()) "%.0f" else "%.1f", rightValueToDisplay)
            this.rightValueToDisplay = "${tempRightValueToDisplay.replace(",", ".")}%"
        } else {
            // Without the percent flag both values are rounded to integers, so 2.6 shows as "3".
            this.leftValueToDisplay = String.format("%.0f", leftValue)
            this.rightValueToDisplay = String.format("%.0f", rightValue)
        }
    }
}
