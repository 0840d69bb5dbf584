/*
 * Renders one schedule cell for a game as a Compose column. Two team logos flank a center block,
 * which shows a countdown before kickoff and the status, scores and clock afterwards. Below it
 * come a sponsor badge, an optional row of action buttons, and an optional broadcast line with an
 * in-season tournament logo. LiveGameCell reads every display field from LiveGameDataModel but
 * passes the separate GameDataModel to each click callback, so callers supply both. The private
 * TimeRemaining composable draws the countdown, and LivePrev previews a started game with a
 * playoff label.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameStatus
import com.lanmefen.vzsportsapp.models.dataModels.game.LiveGameDataModel
import com.lanmefen.vzsportsapp.models.enums.ButtonType
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.GameSponsorInfo
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButton
import com.lanmefen.vzsportsapp.ui.widgets.scheduleButton.VstScheduleButtonType
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

@Composable
fun LiveGameCell(
	data: LiveGameDataModel,
	game: GameDataModel,
	colorConfig: VstColorConfig,
	color: Color? = null,
	onBuyTickets: (game: GameDataModel) -> Unit,
	onBuyParkingClicked: (game: GameDataModel) -> Unit,
	onMatchStatsClicked: (game: GameDataModel) -> Unit,
	onPreviewClicked: (game: GameDataModel) -> Unit,
	onTuneInClicked: (game: GameDataModel) -> Unit
) {
	// The draw lambda is remembered, keyed on color and style, so drawBehind gets the same
	// instance across recompositions until either changes; a null color falls back to the style's
	// background color.
	val drawBackground: DrawScope.() -> Unit = remember(color, style) {
		{ drawRect(color ?: style.backgroundColor) }
	}
	Column(
		modifier = Modifier
			.defaultMinSize(minHeight = 100.dp)
			.fillMaxWidth()
			.drawBehind(drawBackground)
			.padding(horizontal = 18.dp)
			.padding(top = 21.dp, bottom = 12.dp),
		verticalArrangement = Arrangement.SpaceBetween,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// Picks the logos row height. A blank label gives 60dp, the bare logo size. A label on a
		// game that has not started gives 75dp. A label on any other status gives 85dp, for
		// example Started with "Game 5", which must fit status, score row and label.
		val logosRowHeight = when {
			data.playoffsExtraLabel.isBlank() -> 60.dp
			data.playoffsExtraLabel.isNotBlank() && data.gameStatus == GameStatus.NotStarted -> 75.dp
			else -> 85.dp
		}
		Row(
			modifier = Modifier
				.height(logosRowHeight)
				.fillMaxWidth(),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.Top
		) {
			ImageFromUrl(
				modifier = Modifier
					.size(60.dp)
					.padding(3.dp),
				imageUrl = data.team1LogoUrl ?: "",
				contentScale = ContentScale.Fit
			)
			// Weight .9f lets this column take the width left between the two 60dp logos, and it
			// shares the row's height so SpaceBetween can spread its children over it.
			Column(
				modifier = Modifier
					.height(logosRowHeight)
					.weight(.9f)
					.padding(horizontal = 4.dp)
					.padding(bottom = 2.dp),
				verticalArrangement = Arrangement.SpaceBetween,
				horizontalAlignment = Alignment.Start
			) {
				// NotStarted shows only the countdown and optional label; every other status shows
				// the status label, both scores and the game clock.
				if (data.gameStatus == GameStatus.NotStarted) {
					TimeRemaining(
						modifier = Modifier.fillMaxWidth(),
						colorConfig = colorConfig,
						timeRemaining = data.timeRemaining
					)
					if (data.playoffsExtraLabel.isNotBlank()) {
						// Weight 1f gives the label whatever height the countdown leaves, so it is
						// centered in that leftover space and cut with an ellipsis after two
						// lines.
						Box(
							modifier = Modifier
								.fillMaxWidth()
								.weight(1f)
								.padding(bottom = 5.dp),
							contentAlignment = Alignment.Center
						) {
							Text(
								text = data.playoffsExtraLabel,
								modifier = Modifier.fillMaxWidth(),
								textAlign = TextAlign.Center,
								overflow = TextOverflow.Ellipsis,
								style = fontNormal.copy(
									colorConfig.mainTextColor,
									fontSize = 8.5.sp
								),
								maxLines = 2
							)
						}
					}
				} else {
					Column(
						modifier = Modifier
							.fillMaxWidth()
							.height(logosRowHeight),
						verticalArrangement = Arrangement.Top,
						horizontalAlignment = Alignment.CenterHorizontally,
					) {
						Text(
							text = data.statusLabel,
							style = fontBold.copy(
								colorConfig.mainTextColor,
								fontSize = 12.sp
							)
						)
						// SpaceBetween pins team 1's score to the left edge and team 2's to the
						// right with the clock between; a null score renders as an empty string.
						Row(
							modifier = Modifier
								.fillMaxWidth()
								.height(30.dp),
							horizontalArrangement = Arrangement.SpaceBetween,
							verticalAlignment = Alignment.CenterVertically
						) {
							Text(
								text = data.team1Score ?: "",
								modifier = Modifier.padding(start = 5.dp),
								textAlign = TextAlign.Center,
								style = style.resultTextTextStyle.copy(
									color = colorConfig.mainTextColor,
									fontSize = 15.sp
								)
							)
							// The offset moves only where the 20sp clock is drawn, lifting it 2dp
							// relative to the 15sp scores without changing the row's measured
							// layout.
							Text(
								text = data.gameTimeStatus,
								modifier = Modifier.absoluteOffset(y = (-2).dp),
								style = fontBold.copy(
									colorConfig.mainTextColor,
									fontSize = 20.sp
								),
							)
							Text(
								text = data.team2Score ?: "",
								modifier = Modifier.padding(end = 5.dp),
								textAlign = TextAlign.Center,
								style = style.resultTextTextStyle.copy(
									color = colorConfig.mainTextColor,
									fontSize = 15.sp
								)
							)
						}
						if (data.playoffsExtraLabel.isNotBlank()) {
							Box(
								modifier = Modifier
									.fillMaxWidth()
									.weight(1f)
									.padding(bottom = 5.dp),
								contentAlignment = Alignment.Center
							) {
								Text(
									text = data.playoffsExtraLabel,
									textAlign = TextAlign.Center,
									overflow = TextOverflow.Ellipsis,
									style = fontNormal.copy(
										colorConfig.mainTextColor,
										fontSize = 8.5.sp
									),
									maxLines = 2
								)
							}
						}
					}
				}
			}
			ImageFromUrl(
				modifier = Modifier
					.size(60.dp)
					.padding(3.dp),
				imageUrl = data.team2LogoUrl ?: "",
				contentScale = ContentScale.Fit
			)
		}
		// The negative offset draws the sponsor badge 6dp higher, into the space under the logos
		// row, while layout still reserves its unshifted position.
		GameSponsorInfo(
			modifier = Modifier
				.width(98.dp)
				.absoluteOffset(y = (-6).dp),
			colorConfig = colorConfig,
			item = data.sponsor
		)
		// With no buttons the whole row, including its 27dp height and top padding, is left out.
		if (data.buttons.isNotEmpty()) {
			Row(
				modifier = Modifier
					.padding(top = 5.dp)
					.height(27.dp)
					.fillMaxWidth(),
				horizontalArrangement = Arrangement.Center,
				verticalAlignment = Alignment.CenterVertically
			) {
				// Each button type maps to one callback, with LiveStats and GameTracker both going
				// to onMatchStatsClicked. Because the when has no else branch, a new button type
				// will not compile until it is mapped here.
				data.buttons.forEach { button ->
					val buttonAction: (game: GameDataModel) -> Unit = when (button.scheduleButtonType) {
						VstScheduleButtonType.TuneIn -> remember(onTuneInClicked) { { game -> onTuneInClicked(game) } }
						VstScheduleButtonType.Preview -> remember(onPreviewClicked) { { game -> onPreviewClicked(game) } }
						VstScheduleButtonType.BuyTickets -> remember(onBuyTickets) { { game -> onBuyTickets(game) } }
						VstScheduleButtonType.LiveStats -> remember(onMatchStatsClicked) { { game -> onMatchStatsClicked(game) } }
						VstScheduleButtonType.BuyParking -> remember(onBuyParkingClicked) { { game -> onBuyParkingClicked(game) } }
						VstScheduleButtonType.GameTracker -> remember(onMatchStatsClicked) { { game -> onMatchStatsClicked(game) } }
					}
					// Binds the current game into a no-argument click lambda, remembered on action
					// and game so ActionButton keeps a stable reference while neither changes.
					val onClick = remember(buttonAction, game) { { buttonAction(game) } }
					ActionButton(
						modifier = Modifier
							.padding(horizontal = 10.dp)
							.width(90.dp),
						text = stringResource(button.scheduleButtonType.textRes),
						type = button.type,
						color = colorConfig.clientPrimaryColor,
						secondaryColor = style.backgroundColor,
						onClick = onClick
					)
				}
			}
		}
		// The box appears when there is broadcast text or the game is flagged as an in-season
		// tournament. The check reads data.game while the children read game. When the logo is
		// shown, 55dp of horizontal padding keeps the centered text clear of the logo at the end
		// edge.
		if (data.broadcast.isNotBlank() || data.game.isNbaInSeasonTournament) Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 10.dp),
			contentAlignment = Alignment.TopStart
		) {
			Text(
				modifier = Modifier
					.align(Alignment.Center)
					.padding(horizontal = if (game.isNbaInSeasonTournament) 55.dp else 0.dp),
				text = data.broadcast,
				textAlign = TextAlign.Center,
				style = style.broadcastTextStyle.copy(color = colorConfig.mainTextColor),
				maxLines = 2,
			)
			if (game.isNbaInSeasonTournament) {
				// The offset is computed in a Density scope at layout time, so 15dp right and 2dp
				// down convert to pixels for the current screen, pushing the logo slightly past
				// the box's end edge.
				val offset: Density.() -> IntOffset = remember { {
					IntOffset(
						x = 15.dp.roundToPx(),
						y = 2.dp.roundToPx()
					)
				} }
				// With the fixed 33dp height this ratio gives a width of 33 × 2.1818182 ≈ 72dp.
				val nbaLogoRatio = remember { 2.1818182f }
				// A local drawable id is passed as imageUrl, chosen light or dark by the color
				// config's useLightTheme flag.
				ImageFromUrl(
					modifier = Modifier
						.absoluteOffset(offset)
						.align(Alignment.CenterEnd)
						.height(33.dp)
						.aspectRatio(nbaLogoRatio),
					imageUrl = if (colorConfig.useLightTheme) R.drawable.vst_logo_nba_in_season_light else R.drawable.vst_logo_nba_in_season_dark
				)
			}
		}
	}

}

/**
 * Draws the pre-game countdown as a "next game" header above a row of hours and minutes. It joins
 * the pair's two strings with a colon as given, so ("02", "15") shows "02:15" and ("2", "5") shows
 * "2:5".
 */
@Composable
private fun TimeRemaining(modifier: Modifier, colorConfig: VstColorConfig, timeRemaining: Pair<String, String>) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Text(
			text = stringResource(R.string.vst_schedule_next_game),
			style = fontBold.copy(colorConfig.mainTextColor, fontSize = 13.sp),
		)
		// Bottom alignment plus 3dp bottom padding on the small unit labels sets them near the
		// baseline of the larger 20sp digits.
		Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
			Text(
				text = "HR",
				modifier = Modifier.padding(bottom = 3.dp),
				style = fontMedium.copy(colorConfig.mainTextColor, fontSize = 11.sp)
			)
			Text(
				text = timeRemaining.first + ":" + timeRemaining.second,
				modifier = Modifier.padding(horizontal = 8.dp),
				style = fontBold.copy(colorConfig.mainTextColor, fontSize = 20.sp)
			)
			Text(
				text = "MIN",
				modifier = Modifier.padding(bottom = 3.dp),
				style = fontMedium.copy(colorConfig.mainTextColor, fontSize = 11.sp)
			)
		}
	}
}

/**
 * Previews the cell in a 400 by 330 dp white frame.
 */
@Preview(widthDp = 400, backgroundColor = 0xFFFFFFFF, heightDp = 330)
@Composable
private fun LivePrev() {
	// The cell reads the label from LiveGameDataModel.playoffsExtraLabel, not from this
	// extraPlayoffLabel, so the preview text comes from the data model below.
	val game = GameDataModel(extraPlayoffLabel = "Test")
	// Started status with a non-blank label exercises the 85dp score branch, the playoff label
	// under the scores, one parking button, the sponsor badge and the broadcast line.
	val data = LiveGameDataModel(
		game = game,
		gameStatus = GameStatus.Started,
		gameTimeStatus = "41'",
		broadcast = "ESPN",
		team1LogoUrl = "1",
		team2LogoUrl = "2",
		buttons = listOf(VstScheduleButton(type = ButtonType.Solid, scheduleButtonType = VstScheduleButtonType.BuyParking)),
		sponsor = VzMenuItem(subMenuId = "1", title = "Test"),
		playoffsExtraLabel = "Lorem ipsum dolor "
	)
	// Every callback is an empty remembered lambda, so tapping the preview button does nothing.
	LiveGameCell(
		data = data,
		game = game,
		colorConfig = VstColorConfig(
			clientPrimaryColor = Color.Black
		),
		onBuyTickets = remember { {} },
		onBuyParkingClicked = remember { {} },
		onMatchStatsClicked = remember { {} },
		onPreviewClicked = remember { {} },
		onTuneInClicked = remember { {} }
	)
}
