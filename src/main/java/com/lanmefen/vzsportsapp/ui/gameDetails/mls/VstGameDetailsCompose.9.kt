package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.maxWidth
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsGoalScorer

@Composable
private fun GoalScorerRow(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    pair: Pair<VstGameDetailsGoalScorer?, VstGameDetailsGoalScorer?>
) {
    val (first, second) = pair
    // The side with the greater weight fills the remaining space; the other is capped at half the width.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Row(
            modifier = if ((first?.weight ?: 0) >= (second?.weight ?: 0)) Modifier.weight(1f)
            else Modifier.maxWidth(0.5f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            first?.let { GoalsScorer(Modifier, config, it) }
        }
        Row(
            modifier = if ((first?.weight ?: 0) <= (second?.weight ?: 0)) Modifier.weight(1f)
            else Modifier.maxWidth(0.5f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The second scorer is the only call that passes true.
            second?.let { GoalsScorer(Modifier, config, it, true) }
        }
    }
}

@Composable
internal fun ScorersRow(
    config: VstColorConfig,
    list: List<Pair<VstGameDetailsGoalScorer, VstGameDetailsGoalScorer>>
) {
    // The background is drawn before the padding is applied, so the secondary color also fills the
    // 26dp and 18dp inset area.
    val modifier = Modifier.fillMaxWidth()
        .drawBehind { drawRect(color = config.secondaryColor) }
    Column(
        modifier = modifier.padding(horizontal = 26.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each pair produces one row, with the first scorer on the left and the second on the
        // right. An empty list still shows the padded colored block.
        list.forEach { pair ->
            GoalScorerRow(config = config, pair = pair)
        }
    }
}
