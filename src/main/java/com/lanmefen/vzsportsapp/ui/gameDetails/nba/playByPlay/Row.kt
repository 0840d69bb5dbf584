/*
 * Draws the two kinds of NBA play-by-play rows from an NbaGameEventDataModel: a centered period
 * status line and a detailed event line. Both take their text color from the passed
 * VstColorConfig, and neither holds state. PeriodStatus reads only the message, while Event also
 * uses the marker color, time, team logo, result and highlight flag.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.nbaGameEvent.NbaGameEventDataModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

object Row {

    /**
     * Centers data.message in whatever size the caller's modifier gives the Box; when the caller
     * sets no height, the 12dp vertical padding decides how tall the row is.
     */
    @Composable
    fun PeriodStatus(
        modifier : Modifier = Modifier,
        colorConfig: VstColorConfig,
        data: NbaGameEventDataModel,
    ){
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ){
            Text(
                text = data.message,
                modifier = Modifier
                    .padding(vertical = 12.dp),
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 12.5.sp)
            )
        }
    }

    /**
     * The left side has a fixed width: a 5dp marker, a 42dp time column plus 8dp of padding, and a
     * 22dp logo. The result cell on the right is 48dp, and the message takes whatever width is
     * left.
     */
    @Composable
    fun Event(
        modifier : Modifier = Modifier,
        colorConfig: VstColorConfig,
        data: NbaGameEventDataModel,
    ){
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // fillMaxHeight stretches the stripe to the Row's largest allowed height, which comes
            // from the caller's modifier or parent; drawBehind paints markerColor across it.
            Box(modifier = Modifier
                .fillMaxHeight()
                .width(5.dp)
                .drawBehind { drawRect(color = data.markerColor) }
            )
            Text(
                text = data.time,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .width(42.dp),
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                textAlign = TextAlign.Center
            )
            ImageFromUrl(Modifier.size(22.dp), data.teamLogo)
            // The Row measures weighted children after the fixed ones, so a long message wraps
            // here instead of pushing the result cell out of the row.
            Text(
                text = data.message,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f),
                style = if(data.isHighlighted) fontBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp) else fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
            )
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .fillMaxHeight()
                    .drawBehind { drawRect(color = colorConfig.secondaryColor) },
                contentAlignment = Alignment.Center
            ) {
                // The message and the result switch to bold together when data.isHighlighted is
                // set; both stay at 11sp, so highlighting does not change the row's layout.
                Text(
                    text = data.result,
                    modifier = Modifier,
                    style = if(data.isHighlighted) fontBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp) else fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp),
                )
            }
        }
    }
}
