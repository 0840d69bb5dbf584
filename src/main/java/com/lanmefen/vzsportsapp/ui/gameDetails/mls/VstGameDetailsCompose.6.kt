package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

/**
 * Draws one substitution line that mirrors itself by isHomeTeamLeft, so the text always sits
 * between the arrow icon and the card badges. Blank card strings draw no badge.
 */
@Composable
private fun Substitution(
    modifier: Modifier = Modifier,
    text: String,
    yellowCard: String,
    redCard: String,
    isHomeTeam: Boolean,
    isHomeTeamLeft: Boolean = false,
) {
    // With isHomeTeamLeft the row packs to the end, so the line hugs the right edge and the text
    // is right-aligned to match.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (isHomeTeamLeft) Arrangement.End else Arrangement.Start,
    ) {
        // Red comes before yellow here, and after yellow in the other layout, so the red badge is
        // always the one farthest from the text.
        if (isHomeTeamLeft) {
            // The 10dp minimum keeps a gap beside the text even when both card strings are blank.
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = 10.dp),
            ) {
                if (redCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = redCard,
                        color = VstColors.app_Card_Red,
                        isHomeTeamLeft = true,
                    )
                if (yellowCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = yellowCard,
                        color = VstColors.app_Card_Yellow,
                        isHomeTeamLeft = true,
                    )
            }
        }
        // In this layout the arrow leads the line; with isHomeTeamLeft it trails it instead.
        if (!isHomeTeamLeft)
            AsyncImage(
                model = if (isHomeTeam)
                    R.drawable.vst_ic_arrow_up_green
                else
                    R.drawable.vst_ic_arrow_down_red,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(14.dp)
            )
        // A non-filling weight lets the text shrink around the icon and badges without pushing
        // them out, wrapping to two lines and then ellipsizing.
        Text(
            modifier = Modifier.weight(1f, false),
            text = text,
            textAlign = if (isHomeTeamLeft) TextAlign.Right else TextAlign.Left,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = fontNormal.copy(
                color = VstColors.app_Gray_3C3C3C,
                fontSize = 12.sp
            )
        )
        if (!isHomeTeamLeft) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = 10.dp),
            ) {
                if (yellowCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = yellowCard,
                        color = VstColors.app_Card_Yellow,
                    )
                if (redCard.isNotBlank())
                    Card(
                        modifier = Modifier.padding(start = 4.dp),
                        text = redCard,
                        color = VstColors.app_Card_Red,
                    )
            }
        }
        // Size then padding leaves a 14dp image (18 - 4), the same as the leading arrow, which has
        // its padding outside a 14dp size.
        if (isHomeTeamLeft)
            AsyncImage(
                model = if (isHomeTeam)
                    R.drawable.vst_ic_arrow_up_green
                else
                    R.drawable.vst_ic_arrow_down_red,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 4.dp)
            )
    }
}
