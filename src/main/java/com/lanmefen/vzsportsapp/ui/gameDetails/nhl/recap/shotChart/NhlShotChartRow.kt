/*
 * Builds the NHL recap shot chart screen parts: a selector panel and a rink view that plots shots.
 * The selector reads its labels and checkbox states from the view model's recap state. Every click
 * or checkbox change becomes an NhlGameDetailsEvent passed to handleEvent, so the panel shows a
 * change only once that state changes. The chart measures its own size and scales each shot's rink
 * coordinates to pixels. It then draws made shots as filled circles and the rest as outlines over
 * a rink image, with the team logo centred on top.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.shotChart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.nhl.gameEvents.NhlGameShotDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.SelectorInput
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotChartSelectorType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.ShotType
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow.TeamConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * Stateless apart from the view model: all values are read from viewModel.state on each
 * composition and every action is routed back through handleEvent.
 */
@Composable
fun NhlShotChartConfigSelector(
    modifier: Modifier = Modifier,
    viewModel: NhlGameDetailsViewModel
) {
    val shotChartSelectorState = viewModel.state.recapState.shotChartSelectorState
    val colorConfig = viewModel.state.colorConfig
    val gameFlowConfig = viewModel.state.recapState.gameFlowConfig
    val onSelectorClick: (ShotChartSelectorType) -> Unit = { type ->
        viewModel.handleEvent(NhlGameDetailsEvent.OnSelectorClicked(type))
    }
    // The first Boolean is isHome and the second the new checked value; the lambda tags the event
    // with ShotType.Missed so one event type serves both checkboxes.
    val onMissedChanged: (Boolean, Boolean) -> Unit = { isHome, checked ->
        viewModel.handleEvent(
            NhlGameDetailsEvent.ShotChartCheckBoxChanged(
                isHome,
                ShotType.Missed,
                checked
            )
        )
    }
    // Same shape as onMissedChanged, but the event carries ShotType.Made.
    val onMadeChanged: (Boolean, Boolean) -> Unit = { isHome, checked ->
        viewModel.handleEvent(
            NhlGameDetailsEvent.ShotChartCheckBoxChanged(
                isHome,
                ShotType.Made,
                checked
            )
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(bottom = 3.dp),
            style = fontMedium.copy(
                color = colorConfig.mainTextColor,
                fontSize = 13.sp
            ),
            text = stringResource(R.string.vst_periods)
        )
        // Shows the current quarterName, and a click sends ShotChartSelectorType.Quarter.
        SelectorInput(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable { onSelectorClick(ShotChartSelectorType.Quarter) },
            colorConfig = colorConfig,
            text = shotChartSelectorState.quarterName
        )
        // Visiting team row passes false as isHome to both checkbox handlers; made shots are
        // labelled with the goal string and missed ones with the shot string.
        TeamConfig(
            modifier = Modifier.padding(top = 15.dp),
            colorConfig = colorConfig,
            team = gameFlowConfig.visitTeam,
            text = shotChartSelectorState.visitPlayerName,
            madeLabel = R.string.vst_goal,
            missedLabel = R.string.vst_shot,
            isMissed = shotChartSelectorState.visitTeamMissed,
            isMade = shotChartSelectorState.visitTeamMade,
            onSelectorClicked = { onSelectorClick(ShotChartSelectorType.VisitPlayer) },
            onMadeChange = { onMadeChanged(false, it) },
            onMissedChange = { onMissedChanged(false, it) }
        )
        // Home team row mirrors the visiting row but passes true as isHome and sends HomePlayer on
        // a selector click.
        TeamConfig(
            modifier = Modifier.padding(top = 15.dp),
            colorConfig = colorConfig,
            team = gameFlowConfig.homeTeam,
            text = shotChartSelectorState.homePlayerName,
            madeLabel = R.string.vst_goal,
            missedLabel = R.string.vst_shot,
            isMissed = shotChartSelectorState.homeTeamMissed,
            isMade = shotChartSelectorState.homeTeamMade,
            onSelectorClicked = { onSelectorClick(ShotChartSelectorType.HomePlayer) },
            onMadeChange = { onMadeChanged(true, it) },
            onMissedChange = { onMissedChanged(true, it) }
        )
    }
}

/**
 * Plots shots in a 2400 x 1040 coordinate space stretched over whatever size the caller's modifier
 * gives it.
 */
@Composable
fun NhlShotChart(
    modifier: Modifier = Modifier,
    teamLogo: String,
    shots: List<NhlGameShotDataModel>,
) {
    val density = LocalDensity.current
    val strokeWidth = with(density) { 4.dp.toPx() }
    val strokeWidthSmall = with(density) { 2.dp.toPx() }
    // Holds the full measured IntSize, not just a height, and starts at zero, so both scales are 0
    // until the first measurement.
    val courtHeight = remember { mutableStateOf(IntSize.Zero) }
    // Scale factors from the 2400 x 1040 rink coordinate space to the measured size
    val heightScale = remember {
        derivedStateOf {
            courtHeight.value.height / 1040f
        }
    }
    // Example: a 1200 px wide box gives 1200 / 2400 = 0.5, so a shot at x = 600 lands at 300 px; a
    // 520 px height likewise maps y = 1040 to 520 px.
    val widthScale = remember {
        derivedStateOf {
            courtHeight.value.width / 2400f
        }
    }
    // onSizeChanged writes the measured size into courtHeight, which both derived scales read.
    Box(
        modifier = modifier.then(
            Modifier.onSizeChanged { size ->
                courtHeight.value = size
            }
        ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.vst_hockeycourt),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // Remembered only on shots and the two stroke widths. The lambda reads widthScale.value
        // and heightScale.value when it draws, so a size change reaches it without building a new
        // lambda. Each marker's radius is the 4 dp width, and non-made shots are outlined at 2 dp.
        val drawHocksteyCourt = remember(
            shots,
            strokeWidth,
            strokeWidthSmall
        ) {
            { drawScope: DrawScope ->
                shots.forEach { shotData ->
                    drawScope.drawCircle(
                        color = shotData.color,
                        radius = strokeWidth,
                        center = Offset(
                            shotData.x * widthScale.value,
                            shotData.y * heightScale.value
                        ),
                        style = if (shotData.isMade) Fill else Stroke(strokeWidthSmall)
                    )
                }
            }
        }
        // Declared after the image so the markers draw above it; the clip at 28 percent rounded
        // corners hides any marker falling in those corners.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(28))
                .drawBehind(
                    drawHocksteyCourt
                )
        )
        // Declared last so the logo sits above the markers. It is sized to 18 percent of the box,
        // kept square and centred by the Box's contentAlignment.
        ImageFromUrl(
            modifier = Modifier
                .fillMaxSize(0.18f)
                .aspectRatio(1f),
            imageUrl = teamLogo
        )
    }
}
