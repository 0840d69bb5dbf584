package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.extensions.maxWidth
import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsPlayer
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

// One line of a lineup: the first player on the left, the second on the right, each with
// position, name and card minutes. The side with the larger weight may take the remaining
// space, the other one is capped at half the width.
@Composable
private fun PlayerRow(
    modifier: Modifier = Modifier,
    pair: Pair<VstGameDetailsPlayer?, VstGameDetailsPlayer?>,
) {
    // Either player may be null, for rows where one lineup is longer than the other; the matching
    // side then stays empty but keeps its padding.
    val (home, away) = pair
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // A null player counts as weight 0, so a lone player on one side always gets the flexible
        // slot. With fill = false this side may shrink to its content instead of always taking its
        // share.
        Row(
            modifier = Modifier
                .padding(end = 5.dp)
                .then(
                    if ((home?.weight ?: 0) >= (away?.weight ?: 0)) Modifier.weight(
                        1f,
                        fill = false
                    )
                    else Modifier.maxWidth(0.5f)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (home != null) {
                // Fixed 25dp slot so names line up in a column whatever the length of the position
                // text.
                Box(
                    modifier = Modifier.width(25.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = home.position,
                        style = fontBold.copy(
                            color = Color(0xFF797A7D),
                            fontSize = 12.sp,
                        )
                    )
                }
                Text(
                    text = home.name,
                    style = fontNormal.copy(
                        color = VstColors.app_Gray_3C3C3C,
                        fontSize = 12.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The minimum width keeps at least 10dp after the name even when the player has no
                // card, so names on different rows end the same way.
                Row(
                    modifier = Modifier.defaultMinSize(minWidth = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A blank minute means no card of that colour; each colour is shown at most
                    // once per player.
                    if (home.yellowCardMinute.isNotBlank()) {
                        Card(
                            modifier = Modifier.padding(start = 4.dp),
                            minute = home.yellowCardMinute,
                            color = VstColors.app_Card_Yellow,
                        )
                    }
                    if (home.redCardMinute.isNotBlank()) {
                        Card(
                            modifier = Modifier.padding(start = 4.dp),
                            minute = home.redCardMinute,
                            color = VstColors.app_Card_Red,
                        )
                    }
                }
            }
        }
        // Mirror of the left side's test with <= instead of >=: when both weights are equal,
        // including both players missing (both 0), both sides take weight(1f, fill = false) and
        // split the free space evenly; otherwise only one side is weighted and the other is capped
        // at half the width.
        Row(
            modifier = Modifier
                .padding(start = 5.dp)
                .then(
                    if ((home?.weight ?: 0) <= (away?.weight ?: 0)) Modifier.weight(1f, fill = false)
                    else Modifier.maxWidth(0.5f)
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (away != null) {
                // Cards are placed red then yellow here, the reverse of the home side, so both
                // sides list cards in mirror order outward from the names; reversed = true flips
                // the card's own layout to match.
                if (away.redCardMinute.isNotBlank()) {
                    Card(
                        modifier = Modifier.padding(end = 4.dp),
                        minute = away.redCardMinute,
                        color = VstColors.app_Card_Red,
                        reversed = true,
                    )
                }
                if (away.yellowCardMinute.isNotBlank()) {
                    Card(
                        modifier = Modifier.padding(end = 4.dp),
                        minute = away.yellowCardMinute,
                        color = VstColors.app_Card_Yellow,
                        reversed = true,
                    )
                }
                // Only the away name carries its own weight, so the card boxes and the 25dp
                // position box on this side are measured first and the name takes what remains,
                // wrapping to two lines and then ellipsizing. The home name has no such weight.
                Text(
                    text = away.name,
                    modifier = Modifier.weight(1f, fill = false),
                    style = fontNormal.copy(
                        color = VstColors.app_Gray_3C3C3C,
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                Box(
                    modifier = Modifier.width(25.dp),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Text(
                        text = away.position,
                        style = fontBold.copy(
                            color = Color(0xFF797A7D),
                            fontSize = 12.sp,
                        )
                    )
                }
            }
        }
    }
}
