/*
 * Renders the rows of the NHL game recap event list as Compose composables, one function per
 * variant of NhlLiveEventRowData: section header, period divider, empty-state message and scoring
 * event. Each function takes the caller's modifier, a VstColorConfig supplying text and fill
 * colours, and its data item, and shares no state with the others. A caller picks the function
 * that matches the item's type.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

object NhlLiveEventRow {

  @Composable
  fun Header(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    header: NhlLiveEventRowData.Header
  ) {
    // The caller's modifier is applied before header.marginTop padding, so that margin sits
    // outside the full-width box and adds space above the centred title.
    Box(
      contentAlignment = Alignment.Center,
      modifier = Modifier
        .then(modifier)
        .padding(top = header.marginTop)
        .fillMaxWidth()
    ) {
      Text(
        text = stringResource(id = header.stringRes),
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        style = fontMedium.copy(
          color = config.mainTextColor,
          fontSize = 12.5.sp
        )
      )
    }
  }

  /**
   * The period name is drawn as plain text from quarter.name; the other rows resolve string
   * resources instead.
   */
  @Composable
  fun Quarter(modifier: Modifier = Modifier, config: VstColorConfig, quarter: NhlLiveEventRowData.Quarter) {
    Box(
      contentAlignment = Alignment.Center,
      modifier = Modifier
        .then(modifier)
        .fillMaxWidth()
        .drawBehind {
          // Only topLeft is given, so DrawScope uses the remaining size and the rectangle is 1dp
          // tall and full width, a bottom divider; e.g. a 40px row at density 3 draws from y=37 to
          // 40.
          drawRect(
            VstColors.app_Gray_A1A1A1,
            topLeft = Offset(0f, this.size.height - 1.dp.toPx())
          )
        }
    ) {
      // The two padding calls add up to 16dp above the text and 6dp below, placing the name closer
      // to the divider line.
      Text(
        text = quarter.name,
        style = fontMedium.copy(
          color = config.mainTextColor,
          fontSize = 11.sp
        ),
        modifier = Modifier
          .padding(top = 10.dp)
          .padding(vertical = 6.dp)
      )
    }
  }

  @Composable
  fun NoData(modifier: Modifier = Modifier, config: VstColorConfig, data: NhlLiveEventRowData.NoData) {
    Box(
      contentAlignment = Alignment.Center,
      modifier = Modifier
        .then(modifier)
        .fillMaxWidth()
        .drawBehind {
          // Fills the whole box with the theme background before the message text is drawn.
          drawRect(config.backgroundColor)
        }
    ) {
      Text(
        text = stringResource(id = data.stringRes),
        style = fontMedium.copy(color = config.mainTextColor, fontSize = 12.sp),
        modifier = Modifier.padding(vertical = 17.dp)
      )
    }
  }

  @Composable
  fun Score(modifier: Modifier = Modifier, config: VstColorConfig, event: NhlLiveEventRowData.ScoreEvent) {
    // Padding comes after drawBehind, so the background covers the 10dp and 11dp insets as well.
    // The minimum height of 50dp equals the 35dp content plus 11dp top and bottom padding, rounded
    // up.
    Row(
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
      modifier = modifier
        .then(
          Modifier
            .drawBehind {
              // useBgColor chooses the fill per event, letting a list alternate or highlight rows
              // between background and primary colour.
              drawRect(if (event.useBgColor) config.backgroundColor else config.primaryColor)
            }
            .fillMaxWidth()
            .defaultMinSize(minHeight = 50.dp)
            .padding(horizontal = 10.dp, vertical = 11.dp))
    ) {
      ImageFromUrl(modifier = Modifier.size(35.dp), imageUrl = event.imageUrl)

      // fillMaxWidth here takes whatever width is left after the 35dp image, and the start padding
      // separates the text from the logo.
      Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.fillMaxWidth().padding(start = 18.dp),
        verticalAlignment = Alignment.Top
      ) {
        // weight(1f) gives this column all the width left after the fixed 60dp score column, so
        // long scorer or assist names wrap instead of pushing the score off screen.
        Column(
          verticalArrangement = Arrangement.SpaceBetween,
          horizontalAlignment = Alignment.Start,
          modifier = Modifier.weight(1f).defaultMinSize(minHeight = 35.dp)
        ) {
          Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
          ) {
            Text(
              text = event.scorerName,
              style = fontNormal.copy(
                color = config.mainTextColor,
                fontSize = 12.sp
              ),
              modifier = Modifier.padding(end = 18.dp)
            )
            // The clock has a fixed 60dp width, matching the score column, so times line up across
            // rows whatever the scorer name's length.
            Text(
              text = event.clock,
              style = fontNormal.copy(
                color = config.mainTextColor,
                fontSize = 12.sp
              ),
              modifier = Modifier.width(60.dp)
            )
          }
          Text(
            text = event.assistant,
            style = fontNormal.copy(
              color = config.mainTextColor,
              fontSize = 12.sp
            ),
            modifier = Modifier.padding(end = 18.dp)
          )
        }

        // Score
        Column(
          verticalArrangement = Arrangement.SpaceBetween,
          horizontalAlignment = Alignment.CenterHorizontally,
          modifier = Modifier
            .height(35.dp)
            .width(60.dp)
        ) {
          // Fixed at 35dp tall with SpaceBetween, the result sits at the top and the stat at the
          // bottom, level with the 35dp logo.
          Text(
            text = event.scoreResult,
            style = fontNormal.copy(
              color = config.mainTextColor,
              fontSize = 12.sp
            )
          )
          Text(
            text = event.stat,
            style = fontNormal.copy(
              color = config.mainTextColor,
              fontSize = 12.sp
            )
          )
        }
      }


    }
  }

}
