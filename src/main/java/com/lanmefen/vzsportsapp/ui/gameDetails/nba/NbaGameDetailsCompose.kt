/*
 * Draws a 50dp game header bar with a back button at the start and, across the middle, team one's
 * logo and score, a status label, then team two's score and logo. Every value comes from one
 * nullable model. When the model is null, the logos get empty URLs, both scores are hidden and the
 * status is empty, but the bar keeps its size. Team two's group mirrors team one's so that both
 * scores sit beside the status label.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ButtonBack
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold

@Composable
fun NbaGameDetailsToolbar(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    model: NbaGameDetailsToolbarDataModel?,
    onBackClicked: () -> Unit
) {
    Box(
        modifier.then(
            Modifier
                .height(50.dp)
                .fillMaxWidth()
                .drawBehind {
                    // Fills the whole bar with secondaryColor behind its children, so the back
                    // button and row draw on top of it.
                    drawRect(colorConfig.secondaryColor)
                }
        )
    ) {
        // Pinned to the Box's start edge, so it stays outside the row's layout and lies in the
        // row's left inset.
        ButtonBack(Modifier.align(Alignment.CenterStart), onBackClicked)

        // The 62dp inset on both ends keeps the team groups clear of the back button and even on
        // each side. SpaceBetween pushes the groups to the row's edges.
        Row(
            Modifier
                .padding(horizontal = 62.dp)
                .fillMaxSize()
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageFromUrl(
                    Modifier.size(32.dp),
                    model?.team1Logo ?: ""
                )
                // A null model or a null or blank score drops the Text entirely, leaving only the
                // logo. A shown score has a fixed 38dp width on one line, so scores of different
                // lengths keep the same slot.
                if (!model?.team1Score.isNullOrBlank()) {
                    Text(
                        text = model?.team1Score ?: "",
                        style = fontSemiBold.copy(
                            fontSize = 20.sp,
                            color = colorConfig.mainTextColor
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .width(38.dp)
                    )
                }
            }

            // weight(1f) gives the label all the width the two team groups leave over, centring it
            // between them. It may use two lines before ellipsizing.
            Text(
                text = model?.statusLabel ?: "",
                style = fontSemiBold.copy(
                    fontSize = 12.sp,
                    color = colorConfig.mainTextColor
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .weight(1f)
            )

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same rule as team one's score, with the padding on the end side because the
                // score comes before the logo here.
                if (!model?.team2Score.isNullOrBlank()) {
                    Text(
                        text = model?.team2Score ?: "",
                        style = fontSemiBold.copy(
                            fontSize = 20.sp,
                            color = colorConfig.mainTextColor
                        ),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(end = 7.dp)
                            .width(38.dp)
                    )
                }
                ImageFromUrl(
                    Modifier.size(32.dp),
                    model?.team2Logo ?: ""
                )
            }
        }
    }
}
