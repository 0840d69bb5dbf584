package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

// Lays out one goal scorer row with the minute and the name of the scorer.
// The minute is shown before the name, or after it when order is set.
@Composable
private fun GoalsScorer(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    scorer: VstGameDetailsGoalScorer,
    order: Boolean = false
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The minute sits on the outer edge of the row: leading and left-aligned by default,
        // trailing and right-aligned when order is true, so rows for the two sides can mirror each
        // other.
        if (!order) {
            // The 25.dp minimum width keeps names lined up when minutes differ in length, for
            // example "9'" against "90+3'".
            Text(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .defaultMinSize(25.dp),
                text = scorer.min,
                style = fontBold.copy(
                    fontSize = 12.sp,
                    color = config.mainTextColor
                ),
                textAlign = TextAlign.Left
            )
        }
        // The name is always shown; only the minute's position changes, and exactly one of the two
        // minute branches runs.
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp),
            text = scorer.name,
            style = fontNormal.copy(
                fontSize = 12.sp,
                color = config.mainTextColor
            )
        )
        // Start padding here becomes end padding so the gap stays on the outer edge.
        if (order) {
            Text(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .defaultMinSize(25.dp),
                text = scorer.min,
                style = fontBold.copy(
                    fontSize = 12.sp,
                    color = config.mainTextColor
                ),
                textAlign = TextAlign.Right
            )
        }
    }
}
