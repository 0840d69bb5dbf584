package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.extensions.maxWidth
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSubstitution
import com.lanmefen.vzsportsapp.utils.compose.fontBold

// Lays out a pair of substitutions side by side; the side with the greater
// weight takes the remaining space, the other is capped at half the width.
@Composable
private fun SubstitutionRow(
    modifier: Modifier = Modifier,
    item: Pair<VstGameDetailsSubstitution?, VstGameDetailsSubstitution?>
) {
    val player1 = item.first
    val player2 = item.second
    Row(
        modifier = modifier.then(Modifier.padding(vertical = 4.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // A null player counts as weight 0. This test and the one on the right side are exact
        // complements, so exactly one side gets weight(1f) and the other is capped at half.
        Row(
            modifier = Modifier.then(
                if ((player1?.weight ?: 0) > (player2?.weight ?: 0))
                    Modifier.weight(1f) else Modifier.maxWidth(.5f)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the first entry is null the left Row stays empty but still keeps its share of
            // the width.
            player1?.let {
                Text(
                    text = it.min,
                    style = fontBold.copy(
                        color = Color(0xFF797A7D),
                        fontSize = 12.sp
                    )
                )
                // The incoming line comes above the outgoing one, and each carries its own card
                // minutes.
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Substitution(
                        incomingPlayerName = it.incomingName,
                        yellowCard = it.inYellowCardMinute,
                        redCard = it.inRedCardMinute,
                        incoming = true
                    )
                    Substitution(
                        incomingPlayerName = it.outgoingName,
                        yellowCard = it.outYellowCardMinute,
                        redCard = it.outRedCardMinute,
                        incoming = false
                    )
                }
            }
        }
        // On a tie, including both sides being null, this right side takes the remaining space and
        // the left side is capped.
        Row(
            modifier = Modifier.then(
                if ((player1?.weight ?: 0) <= (player2?.weight ?: 0))
                    Modifier.weight(1f) else Modifier.maxWidth(.5f)
            ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This mirrors the left side: the names are end-aligned with reverse = true, and the
            // minute comes after them instead of before.
            player2?.let {
                // The weight on this Column pushes the minute Text to the far end of the row.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End) {
                    Substitution(
                        incomingPlayerName = it.incomingName,
                        yellowCard = it.inYellowCardMinute,
                        redCard = it.inRedCardMinute, incoming = true, reverse = true)
                    Substitution(
                        incomingPlayerName = it.outgoingName,
                        yellowCard = it.outYellowCardMinute,
                        redCard = it.outRedCardMinute,
                        incoming = false, reverse = true)
                }
                // Same grey, bold, 12sp minute style as on the left, so both sides match.
                Text(text = it.min,
                    style = fontBold.copy(color = Color(0xFF797A7D), fontSize = 12.sp))
            }
        }
    }
}
