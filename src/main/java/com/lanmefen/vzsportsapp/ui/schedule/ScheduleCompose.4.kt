package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.GameSponsorInfo
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

@Composable
private fun NextGame(
    config: VstColorConfig,
    model: GameDataModel,
    item: VzMenuItem,
    backgroundColor: Color,
    buttons: List<VstScheduleButton>,
) {
    Column(
        modifier = Modifier
            .drawBehind {
                // Drawn behind the content before any padding, so the background fills the full
                // area including the padding.
                drawRect(color = backgroundColor)
            }
            .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 10.dp)
            .padding(horizontal = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Main Content Container
        Row(
            modifier = Modifier
                .padding(bottom = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            ImageFromUrl( //Team 1 Image
                modifier = Modifier
                    .padding(top = 5.dp)
                    .weight(.18f)
                    .aspectRatio(1f),
                url = model.team1Logo,
                contentScale = ContentScale.Fit,
            )

            // Middle column holds the labels between the two team logos and takes the rest of the
            // row width.
            Column( //Middle content - Labels
                modifier = Modifier
                    .weight(.90f)
                    .padding(horizontal = 4.dp)
                    .padding(bottom = 2.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text( //'NEXT GAME' text at top
                    modifier = Modifier
                        .padding(bottom = 7.dp),
                    text = stringResource(id = R.string.vst_schedule_next_game),
                    style = style.headLineTextStyle.copy(color = config.mainTextColor)
                )

                // Kept to one line and ellipsized so a long date string can't push the sponsor
                // label down.
                Text( //1. Date and Time info
                    modifier = Modifier.padding(bottom = 12.dp),
                    text = model.scheduleDateTime,
                    style = style.dateTimeTextStyle.copy(fontSize = 12.sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Only shown when there is non-blank playoff text, so a blank status leaves no
                // empty 12dp gap.
                if (model.extraPlayoffStatus.isNotBlank()) { //Nfl Playoff Status
                    Text(
                        modifier = Modifier.padding(bottom = 12.dp),
                        text = model.extraPlayoffStatus,
                        style = fontNormal.copy(fontSize = 8.5.sp, color = config.mainTextColor),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }

                GameSponsorInfo(config = config, item = item) //Sponsor Label
            }

            ImageFromUrl( //Team 2 Image
                modifier = Modifier
                    .padding(top = 5.dp)
                    .weight(.18f)
                    .aspectRatio(1f),
                url = model.team2Logo,
                contentScale = ContentScale.Fit,
            )
        }

        //Action buttons
        Row(
            modifier = Modifier
                .padding(bottom = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Buttons are laid out in list order, each 115dp wide including 10dp on each side; an
            // empty list leaves only the row's 15dp bottom padding.
            for (button in buttons) {
                ActionButton(
                    Modifier
                        .width(115.dp)
                        .padding(horizontal = 10.dp),
                    stringResource(button.scheduleButtonType.textRes),
                    button.type,
                    config.clientPrimaryColor,
                    backgroundColor,
                    remember {
                        { button.action?.invoke(model) }
                    }
                )
            }
        }

        // Shown when the in-season tournament logo is due or there is broadcast text, so the logo
        // can appear even with a blank broadcast.
        if (model.isNbaInSeasonTournament || model.broadcast.isNotBlank()) { //Broadcast info
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = if (model.isNbaInSeasonTournament) 45.dp else 0.dp) //makes sure text always stays centered
                        .fillMaxWidth(),
                    text = model.broadcast,
                    textAlign = TextAlign.Center,
                    style = style.broadcastTextStyle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                if (model.isNbaInSeasonTournament) {
                    // The light or dark logo variant is chosen by config.useLightTheme, so it
                    // matches the theme in use.
                    ImageFromUrl(
                        modifier = Modifier
                            .absoluteOffset { //allows repositioning the view manually instead of defaulting to start points
                                // Shifts the logo 25dp right and 8dp down from its CenterEnd spot,
                                // so it sits past the 25dp horizontal padding of the outer column.
                                IntOffset(25.dp.roundToPx(), 8.dp.roundToPx())
                            }
                            .align(Alignment.CenterEnd)
                            .height(33.dp)
                            .aspectRatio(remember { 2.1818182f }), //width to height ratio of the logo
                        resId = if (config.useLightTheme) R.drawable.vst_logo_nba_in_season_light else R.drawable.vst_logo_nba_in_season_dark,
                    )
                }
            }
        }
    }
}
