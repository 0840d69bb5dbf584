package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.GameSponsorInfo
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R as VstR

// Card for an upcoming game: date, teams, broadcast, sponsor and the
// ticket, tune-in and parking actions.
@Composable
private fun FutureGame(
    config: VstColorConfig,
    game: GameDataModel,
    sponsor: VzMenuItem?,
    backgroundColor: Color,
    onBuyTickets: (GameDataModel) -> Unit,
    onBuyParking: (GameDataModel) -> Unit,
    onTuneIn: (GameDataModel) -> Unit,
) {
    val globalStyle = style
    val sponsorUrl = sponsor?.value
    // remember has no keys, so the height is worked out once for the first game this card shows.
    // If the same slot later shows a game with a different broadcast, sponsor or playoff label, it
    // keeps the old height.
    val height: Dp = remember {
        var height = 152.dp
        // Without broadcast and sponsor the bottom row is not shown
        if (game.broadcast.isBlank() && sponsorUrl.isNullOrBlank()) {
            height = 125.dp
        }
        // The playoff label adds 20.dp on top of either base height. That gives 172.dp with the
        // bottom row and 145.dp without it.
        if (game.extraPlayoffLabel.isNotBlank())  height += 20.dp
        height
    }
    // Besides the end padding, the same 7.dp is used nowhere else in the card.
    val paddingLeft = 7.dp
    Column(modifier = Modifier
        .height(height)
        .fillMaxWidth()
        .drawBehind {
            // The background is painted behind the padded content, so it fills the whole card,
            // padding included.
            drawRect(color = backgroundColor)
        }
        .padding(start = 15.dp, end = paddingLeft, bottom = 10.dp)
    ) {
        if (game.extraPlayoffLabel.isNotBlank()) {
            Text(
                modifier = Modifier.padding(top = 13.dp),
                text = game.extraPlayoffLabel.uppercase(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = globalStyle.headLineTextStyle.copy(
                    color = config.mainTextColor,
                    fontSize = 13.sp
                )
            )
        }
        // The bottom row only exists when the broadcast or sponsor is set. Without it, the team
        // row takes the full height, as 1f; with it, the team row takes 0.8f, so 0.2 is left for
        // that row.
        val rowFill = run {
            var rowFill = 0.8f
            if (game.broadcast.isBlank() && sponsorUrl.isNullOrBlank()) {
                rowFill = 1f
            }
            rowFill
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(rowFill),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = game.scheduleDateTime,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    style = globalStyle.dateTimeTextStyle
                )
                Column {
                    TeamInfo(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        logo = game.team1Logo,
                        name = game.team1Name
                    )
                    TeamInfo(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth(),
                        logo = game.team2Logo,
                        name = game.team2Name
                    )
                }
            }
            // weight(1f) gives this box what is left of the row after the 0.7 date and team
            // column, roughly the right 30%.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .weight(1f)
                    .fillMaxHeight(),
                Alignment.TopStart
            ) {
                // The logo is tied to the top, and the buttons are tied to the bottom of the same
                // box. They can overlap when the box is short.
                if (game.isNbaInSeasonTournament) {
                    ImageFromUrl(
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 5.dp)
                            .width(72.dp)
                            .aspectRatio(
                                ratio = remember { 72f / 23f }
                            )
                            .absoluteOffset(y = (-4).dp),
                        if (config.useLightTheme)
                            VstR.drawable.vst_logo_nba_in_season_light
                        else
                            VstR.drawable.vst_logo_nba_in_season_dark
                    )
                }
                // All three buttons share a fixed 80.dp column. When every button is shown, they
                // must fit in that height, together with the 6.dp vertical padding around the
                // tune-in button.
                val ticketButtonHeight = 80.dp
                Column(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(ticketButtonHeight)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    if (game.showBuyTicketsButton) {
                        ActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_buy_tickets),
                            contentColor = backgroundColor,
                            backgroundColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onBuyTickets(game)}
                        )
                    }
                    if (game.showTuneInButton) {
                        ActionButton(
                            modifier = Modifier
                                .padding(vertical = 6.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_tune_in),
                            contentColor = backgroundColor,
                            backgroundColor = config.clientPrimaryColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onTuneIn(game)}
                        )
                    }
                    // The parking button swaps the two colours of the other buttons. It gets an
                    // outlined look, with the primary colour on the text and border.
                    if (game.showBuyParkingButton) {
                        ActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = VstR.string.vst_buy_parking),
                            contentColor = config.clientPrimaryColor,
                            backgroundColor = backgroundColor,
                            borderColor = config.clientPrimaryColor,
                            onClick = {onBuyParking(game)}
                        )
                    }
                }
            }
        }
        // This must be the exact opposite of the test at line 53. Otherwise the card height and
        // the rowFill split would not match whether this row is drawn.
        if (game.broadcast.isNotBlank() || !sponsorUrl.isNullOrBlank()) {
            val topPadding = 10.dp
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPadding)
                    .weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                val fraction = 0.7f
                Text(
                    text = game.broadcast,
                    modifier = Modifier.fillMaxWidth(fraction),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = globalStyle.broadcastTextStyle
                )
                // The sponsor is passed through even when it is null. This row can be shown for
                // the broadcast text alone.
                GameSponsorInfo(
                    modifier = Modifier
                        .weight(1f),
                    config = config,
                    sponsor = sponsor
                )
            }
        }
    }
}
