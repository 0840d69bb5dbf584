package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

// Final-game card: date, final label, both teams with their scores and the stats button.
@Composable
private fun FinalGame(model: GameDataModel, backgroundColor: Color, config: VstColorConfig, onStatsClick: (GameDataModel) -> Unit) {
    // The height is remembered without a key, so it is computed once per composition of this card;
    // if the same card later gets a playoff label (or loses it), the height stays at the first
    // value. A label adds 20.dp, giving 143.dp instead of 123.dp.
    val gameInfoHeight = remember { if (model.extraPlayoffLabel.isNotBlank()) 123.dp + 20.dp else 123.dp }

    // The outer column is one dp taller than the inner content, which is padded from the bottom,
    // so the home or away color drawn behind shows as a 1.dp strip under the card.
    Column(
        modifier = Modifier
            .padding(bottom = 1.dp)
            .height(gameInfoHeight)
            .fillMaxSize()
            .drawBehind { drawRect(color = if (model.isHomeGame()) style.homeColor else style.awayColor) },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    )
    {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(backgroundColor)
                .padding(start = 15.dp, end = 7.dp)
                .padding(top = 12.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start
        ) {
            // A blank label counts as absent, matching the height check above, so the extra 20.dp
            // is added only when this text is shown.
            if (model.extraPlayoffLabel.isNotBlank()) {
                Text(
                    text = model.extraPlayoffLabel.uppercase(),
                    modifier = Modifier.padding(bottom = 12.dp),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = style.headLineTextStyle.copy(color = config.mainTextColor, fontSize = 13.sp)
                )
            }

            Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
            {
                Column(
                    modifier = Modifier.fillMaxWidth(0.7f).fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                )
                {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        // Both the date and team rows split width 0.75 to 0.2 so the FINAL label
                        // lines up above the score column.
                        Text(modifier = Modifier.weight(0.75f), text = model.scheduleDateTime, style = style.dateTimeTextStyle)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            Text(style = style.finalTextTextStyle, text = "FINAL")
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        TeamInfo(Modifier
                            .weight(0.75f)
                            .height(35.dp), model.team1Logo, model.team1Name)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            // A missing score shows as an empty string, keeping the score cell in
                            // place so team rows stay aligned.
                            Text(style = style.resultTextTextStyle, text = model.team1Score?.toString() ?: "")
                        }
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        TeamInfo(Modifier
                            .weight(0.75f)
                            .height(35.dp), model.team2Logo, model.team2Name)
                        Box(modifier = Modifier.weight(0.2f), contentAlignment = Alignment.Center) {
                            Text(style = style.resultTextTextStyle, text = model.team2Score?.toString() ?: "")
                        }
                    }
                }
                // This box takes whatever width is left after the 70% team column, so the logo and
                // the stats button share roughly the remaining 30%.
                Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                    if(model.isNbaInSeasonTournament()) {
                        // Width-to-height ratio of the tournament logo
                        val aspectRatio = remember { 3.1304348f }
                        ImageFromUrl(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .width(72.dp)
                                .aspectRatio(aspectRatio)
                                .absoluteOffset(y = (-4).dp),
                            loadPainter = if(config.useLightTheme) R.drawable.vst_logo_nba_in_season_light else R.drawable.vst_logo_nba_in_season_dark
                        )
                    }
                    // The 80.dp slot is reserved even when the stats button is hidden, so cards
                    // with and without the button keep the same layout.
                    Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(80.dp), contentAlignment = Alignment.Center) {
                        if (model.showStatsButton)
                            ActionButton(
                                modifier = Modifier.fillMaxWidth(),
                                buttonText = stringResource(model.matchStatsButtonTextRes),
                                backgroundColor = backgroundColor,
                                borderColor = config.clientPrimaryColor,
                                textColor = config.clientPrimaryColor,
                                onClick = { onStatsClick(model) }
                            )
                    }
                }
            }
        }
    }
}
