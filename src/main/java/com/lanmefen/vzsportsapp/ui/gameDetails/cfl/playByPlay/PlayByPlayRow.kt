/*
 * Draws the two kinds of play-by-play list entries as Compose UI. The header shows a centered
 * title, two column captions and a divider. The value row shows a team logo, a starting position,
 * a down-and-distance and a description. Both lay out their two text columns with the same fixed
 * widths and a space-between arrangement, so each caption sits at the same end of its row as the
 * matching value. Colors come from the passed VstColorConfig and content from a VstPlayByPlayRow
 * subtype.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl.playByPlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

object PlayByPlayRow {
    @Composable
    fun Header(modifier: Modifier = Modifier, colorConfig: VstColorConfig, data: VstPlayByPlayRow.Header) {
        // The background is drawn behind the whole column, so the 40dp space above the title and
        // the caption row also take mainTextColorInverted.
        Column(
            modifier = modifier.drawBehind { drawRect(colorConfig.mainTextColorInverted) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                data.title, Modifier
                    .padding(top = 40.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 13.sp)
            )
            // The start padding of logoWidth matches the width that value rows give their logo
            // box. SpaceBetween puts the fixed-width start caption at the left and the down-to-go
            // caption 10dp from the right edge.
            Row(
                modifier = Modifier
                    .padding(start = logoWidth, top = 15.dp, end = 10.dp, bottom = 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                val rowStyle = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
                Text(
                    stringResource(R.string.vst_start),
                    Modifier.width(startWidth),
                    textAlign = TextAlign.Start,
                    style = rowStyle
                )
                Text(
                    stringResource(R.string.vst_down_to_go),
                    Modifier.width(downToGoWidth),
                    textAlign = TextAlign.End,
                    style = rowStyle
                )
            }
            // A 1dp gray line separates the header from the rows below it.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .drawBehind { drawRect(VstColors.app_Gray_A1A1A1) }
            )
        }
    }

    @Composable
    fun Value(modifier: Modifier = Modifier, colorConfig: VstColorConfig, data: VstPlayByPlayRow.Value) {
        val style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 11.sp)
        // drawBehind comes before padding in the chain, so the color also fills the 2dp top
        // padding. When useContrastBg is true the row uses backgroundColor; when false it uses the
        // same inverted color as the header.
        Column(
            modifier = modifier.drawBehind {
                drawRect(if (data.useContrastBg) colorConfig.backgroundColor else colorConfig.mainTextColorInverted)
            }.padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Box stacks its children, so the logo box and the text row overlap in one 30dp band.
            // The logo is centered in the first logoWidth, while the row's text begins 60dp from
            // the left edge.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(30.dp), contentAlignment = Alignment.TopStart
            ) {
                Box(
                    Modifier.width(logoWidth),
                    contentAlignment = Alignment.Center
                ) {
                    ImageFromUrl(
                        Modifier.size(30.dp), data.data.logo
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(start = 60.dp, end = 10.dp)
                        .fillMaxWidth()
                        .height(30.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        data.data.start,
                        Modifier.width(startWidth),
                        textAlign = TextAlign.Start,
                        style = style
                    )
                    // End alignment inside the fixed downToGoWidth places this value flush against
                    // the 10dp end padding, the same spot as the header's caption.
                    Text(
                        data.data.downsAndYdsToGo,
                        Modifier.width(downToGoWidth),
                        textAlign = TextAlign.End,
                        style = style
                    )
                }
            }
            // The description wraps below the 30dp band. It is indented by logoWidth to line up
            // with the header captions, and its 15dp bottom padding spaces it from the next row.
            Text(
                data.data.description,
                Modifier.padding(start = logoWidth, top = 5.dp, end = 18.dp, bottom = 15.dp),
                textAlign = TextAlign.Start,
                style = style
            )
        }
    }
}
