/*
 * Draws an NBA shot chart with a filter panel beneath it: a quarter selector, then a block for the
 * visiting team and one for the home team, each with a player selector and made/missed checkboxes.
 * State is hoisted. These composables only read GameFlowConfig and ShotChartSelectorState and
 * report taps through callbacks, so nothing changes on screen until the caller updates that state.
 * Each team block turns its one-argument callbacks into two-argument calls, and the first Boolean
 * marks home (true) or visitors (false).
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nba.overview.gameFlow

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.CustomCheckBox
import com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt.NbaBasketballShotChart
import com.lanmefen.vzsportsapp.ui.widgets.nbaBasketballCourt.NbaShotsData
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

/**
 * Passes the callbacks straight through to the panel. The chart takes both teams' colours from
 * config but is given only the home team's logo. The 28dp bottom padding is the only gap between
 * the chart and the panel.
 */
@Composable
fun NbaShotChart(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    config: GameFlowConfig,
    shots: NbaShotsData,
    selectorState: ShotChartSelectorState,
    onSelectorClicked: (ShotChartSelectorType) -> Unit,
    onMadeChange: (Boolean, Boolean) -> Unit,
    onMissedChange: (Boolean, Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NbaBasketballShotChart(
            modifier = Modifier
                .padding(bottom = 28.dp)
                .fillMaxWidth(),
            data = shots,
            homeColor = config.homeTeam.teamColor,
            visitColor = config.visitTeam.teamColor,
            homeLogoUrl = config.homeTeam.logo
        )
        NbaShotChartConfigSelector(
            modifier = Modifier
                .fillMaxWidth(),
            colorConfig = colorConfig,
            config = config,
            selectorState = selectorState,
            onSelectorClicked = onSelectorClicked,
            onMadeChange = onMadeChange,
            onMissedChange = onMissedChange
        )
    }
}

/**
 * Tags each tap with a ShotChartSelectorType so that one onSelectorClicked handler can serve all
 * three selectors. The caller decides what to open for each type.
 */
@Composable
private fun NbaShotChartConfigSelector(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    config: GameFlowConfig,
    selectorState: ShotChartSelectorState,
    onSelectorClicked: (ShotChartSelectorType) -> Unit,
    onMadeChange: (Boolean, Boolean) -> Unit,
    onMissedChange: (Boolean, Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole full-width row is the tap target. Its label is selectorState.quarterName, so a
        // new quarter only shows once the caller has put it into the state.
        SelectorInput(
            modifier = Modifier
                .fillMaxWidth()
                .baseClickable {
                    onSelectorClicked(ShotChartSelectorType.Quarter)
                },
            colorConfig = colorConfig,
            text = selectorState.quarterName
        )
        // The visiting team is laid out first, and its wrappers pass false as the team flag. For
        // example, ticking the visitors' missed box calls onMissedChange(false, true).
        TeamConfig(
            modifier = Modifier
                .padding(top = 15.dp),
            colorConfig = colorConfig,
            team = config.visitTeam,
            text = selectorState.visitPlayerName,
            isMissed = selectorState.visitTeamMissed,
            isMade = selectorState.visitTeamMade,
            onSelectorClicked = {
                onSelectorClicked(ShotChartSelectorType.VisitPlayer)
            },
            onMadeChange = {
                onMadeChange(false, it)
            },
            onMissedChange = {
                onMissedChange(false, it)
            }
        )
        // The home team's wrappers pass true. If the flags here and in the visitor block were
        // swapped, each checkbox would filter the other team's shots.
        TeamConfig(
            modifier = Modifier
                .padding(top = 15.dp),
            colorConfig = colorConfig,
            team = config.homeTeam,
            text = selectorState.homePlayerName,
            isMissed = selectorState.homeTeamMissed,
            isMade = selectorState.homeTeamMade,
            onSelectorClicked = {
                onSelectorClicked(ShotChartSelectorType.HomePlayer)
            },
            onMadeChange = {
                onMadeChange(true, it)
            },
            onMissedChange = {
                onMissedChange(true, it)
            }
        )
    }
}

/**
 * Looks like a dropdown but has no click handling of its own, so callers add it through modifier.
 * The caller's modifier comes first in the chain, so its padding lies outside the 1dp rounded
 * border while its clickable area includes that padding.
 */
@Composable
fun SelectorInput(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    text: String
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(40.dp)
                .border(
                    width = 1.dp,
                    color = VstColors.app_Gray_979797,
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(start = 15.dp, end = 6.dp)
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Long labels are cut to one line with an ellipsis, so the row keeps its fixed 40dp
        // height. SpaceBetween holds the arrow at the right edge.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = fontMedium
                .copy(color = colorConfig.mainTextColor)
        )
        // The arrow drawable is passed to Coil as a resource ID. At 24dp with 2dp padding, the
        // icon is drawn in a 20dp area.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.vst_ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .padding(2.dp)
        )
    }
}

/**
 * Shows the logo and name in a 25dp-high row. The logo fills that height less 2dp top and bottom,
 * and aspectRatio(1f) makes it square, so it is about 21dp by 21dp.
 */
@Composable
private fun TeamInfo(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    team: GameFlowTeam
) {
    Row(
        modifier = modifier.then(
            Modifier
                .height(25.dp)
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ImageFromUrl(
            modifier = Modifier
                .padding(vertical = 2.dp)
                .fillMaxHeight()
                .aspectRatio(1f),
            imageUrl = team.logo
        )
        Text(
            text = team.name,
            modifier = Modifier
                .padding(start = 7.dp),
            style = fontMedium
                .copy(fontSize = 13.sp, color = colorConfig.mainTextColor)
        )
    }
}

/**
 * Shows one legend entry: a 12dp colour dot, a label looked up from the string resource ID in
 * label, and a checkbox that reports its new checked value through onCheckedChange.
 */
@Composable
private fun ModeCheckBox(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    label: Int,
    isFilled: Boolean,
    color: Color,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Canvas(
            modifier = Modifier.size(12.dp)
        ) {
            // Here size is the Canvas draw size, so the oval is a 12dp circle. A filled dot or a
            // ring with a 1dp stroke is chosen by isFilled, and the stroke width is converted to
            // pixels for the current density.
            drawOval(
                color = color,
                size = size,
                style = if (isFilled) Fill else Stroke(
                    width = 1.dp.toPx()
                )
            )
        }
        Text(
            text = stringResource(label),
            modifier = Modifier
                .padding(start = 7.dp, end = 4.dp),
            style = fontMedium
                .copy(fontSize = 13.sp, color = colorConfig.mainTextColor)
        )
        CustomCheckBox(
            modifier = Modifier.size(22.dp),
            checkColor = colorConfig.mainTextColor,
            checked = isChecked,
            onCheckChanged = onCheckedChange
        )
    }

}

/**
 * Both entries use the team colour. The made entry is always the filled dot and the missed entry
 * is always the ring. The 15dp and 40dp start paddings set the left inset and the gap between the
 * two entries.
 */
@Composable
private fun GameFlowModesByTeam(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    teamColor: Color,
    madeChecked: Boolean,
    missedChecked: Boolean,
    madeLabel: Int,
    missedLabel: Int,
    onMadeChange: (Boolean) -> Unit,
    onMissedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ModeCheckBox(
            modifier = Modifier.padding(start = 15.dp),
            colorConfig = colorConfig,
            label = madeLabel,
            isFilled = true,
            color = teamColor,
            isChecked = madeChecked,
            onCheckedChange = onMadeChange
        )
        ModeCheckBox(
            modifier = Modifier.padding(start = 40.dp),
            colorConfig = colorConfig,
            label = missedLabel,
            isFilled = false,
            color = teamColor,
            isChecked = missedChecked,
            onCheckedChange = onMissedChange
        )
    }
}

/**
 * Public, with madeLabel and missedLabel defaulting to R.string.vst_made and R.string.missed.
 * Stacks the team header, the player selector and the legend checkboxes. isMade and isMissed are
 * shown as given, and toggling a box only reports the new value.
 */
@Composable
fun TeamConfig(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    team: GameFlowTeam,
    text: String,
    madeLabel: Int = R.string.vst_made,
    missedLabel: Int = R.string.missed,
    isMissed: Boolean,
    isMade: Boolean,
    onSelectorClicked: () -> Unit,
    onMadeChange: (Boolean) -> Unit,
    onMissedChange: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TeamInfo(
            modifier = Modifier,
            colorConfig = colorConfig,
            team = team
        )
        // The modifier order matters: baseClickable comes before padding, so the 2dp top and 7dp
        // bottom padding are part of the tap target. Inside SelectorInput, that padding also falls
        // outside the border.
        SelectorInput(
            modifier = Modifier
                .baseClickable(onSelectorClicked)
                .padding(top = 2.dp, bottom = 7.dp)
                .fillMaxWidth(),
            colorConfig = colorConfig,
            text = text
        )
        // Passed a bare Modifier, so the row's only left inset is the 15dp start padding of its
        // first ModeCheckBox.
        GameFlowModesByTeam(
            modifier = Modifier,
            colorConfig = colorConfig,
            teamColor = team.teamColor,
            madeChecked = isMade,
            missedChecked = isMissed,
            madeLabel = madeLabel,
            missedLabel = missedLabel,
            onMadeChange = onMadeChange,
            onMissedChange = onMissedChange
        )
    }
}
