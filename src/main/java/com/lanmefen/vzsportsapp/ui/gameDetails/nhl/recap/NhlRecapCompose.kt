/*
 * Builds the NHL game recap screen as one scrolling lazy list, driven entirely by the view model's
 * current state. NhlRecapContent reads recapState and colorConfig and emits items in a fixed
 * order: an optional recap story, scoring events, season stats, the shot chart block, optional
 * live events with a disclaimer row, and finally game info. PlayByPlayShortList sits inside the
 * shot chart block. No state is changed here; every click becomes an NhlGameDetailsEvent passed to
 * viewModel.handleEvent.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.GameInfo
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.SeasonStats
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsEvent
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.NhlGameDetailsViewModel
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.playByPlay.NhlGameEventRow
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.shotChart.NhlShotChart
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap.shotChart.NhlShotChartConfigSelector
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

@Composable
fun NhlRecapContent(viewModel: NhlGameDetailsViewModel){
    val state = viewModel.state
    val colorConfig = state.colorConfig
    // Remembered with colorConfig as the key, so a new draw lambda is created only when the color
    // config changes rather than on every recomposition.
    val backgroundDrawFun: DrawScope.() -> Unit = remember(colorConfig){
        {
            drawRect(color = colorConfig.primaryColor)
        }
    }
    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .drawBehind(backgroundDrawFun)){
        // The story item is emitted only when recapArticle is non-null; when it is null, the list
        // begins with the scoring events, or with the stats if there are none.
        state.recapState.recapArticle?.let {storyArticle->
            item {
                val storyDrawFun: DrawScope.() -> Unit = remember(colorConfig){
                    {
                        drawRect(color = colorConfig.primaryColor)
                    }
                }
                // remember has no keys here, so the first lambda is kept for as long as this item
                // stays composed, along with the viewModel it captured.
                val onStoryClick = remember{
                    { story: StoryDataModel ->
                        viewModel.handleEvent(NhlGameDetailsEvent.StoryRecapClicked(story))
                    }
                }
                val onShareClick = remember{
                    { story: StoryDataModel ->
                        viewModel.handleEvent(NhlGameDetailsEvent.ShareStoryClicked(story))
                    }
                }
                StoryCell.Large(modifier= Modifier
                    .drawBehind(storyDrawFun),colorConfig,
                    story = storyArticle, onClick =onStoryClick, onShareStoryClicked = onShareClick )
            }
        }
        // Called in the list builder outside any item block, and skipped entirely when the scoring
        // list is empty.
        if (state.recapState.recapScoringEvents.isNotEmpty()) {
            matchupEvents(state.recapState.recapScoringEvents, colorConfig)
        }
        item{
            val statsDrawFun: DrawScope.() -> Unit = remember(colorConfig){
                {
                    drawRect(color = colorConfig.primaryColor)
                }
            }
            // The two padding calls add up to 33dp top, 20dp bottom and 30dp on each side.
            // drawBehind comes before them, so the background also fills the padded area.
            SeasonStats(Modifier
                .drawBehind(statsDrawFun)
                .padding(top = 33.dp, bottom = 20.dp)
                .padding(horizontal = 30.dp),
                colorConfig,viewModel.state.recapState.gameStats)
        }
        item{
            val drawFun: DrawScope.() -> Unit = remember(colorConfig){
                {
                    drawRect(color = colorConfig.secondaryColor)
                }
            }
            // The ratio is 40/17, about 2.35. After fillMaxWidth, a chart 340dp wide gets a height
            // of 340 / 2.35 ≈ 144.5dp.
            val ratio = remember { 40f/17f }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind(drawFun)
                    .padding(top = 20.dp, bottom = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(modifier = Modifier
                    .padding(bottom = 20.dp),
                    text = stringResource(R.string.vst_shot_chart).uppercase(),
                    style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 13.sp))
                // The chart takes its shots from recapState and always uses the home team's logo
                // from gameFlowConfig.
                NhlShotChart(
                    modifier = Modifier
                        .padding(bottom = 17.dp)
                        .padding(horizontal = 17.5.dp)
                        .fillMaxWidth()
                        .aspectRatio(ratio),
                    teamLogo= viewModel.state.recapState.gameFlowConfig.homeTeam.logo,
                    shots = viewModel.state.recapState.shots)
                // Emits nothing when there are no play-by-play shots, so the selector then follows
                // the chart directly.
                PlayByPlayShortList(model = viewModel)
                NhlShotChartConfigSelector(Modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxWidth(), viewModel = viewModel)
            }
        }
        // The live events and the disclaimer row below them appear together or not at all.
        if (state.recapState.liveEvents.isNotEmpty()) {
            matchupEvents(state.recapState.liveEvents, colorConfig)
            item{
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 10.dp)) {
                    Image(modifier = Modifier
                        .width(35.dp)
                        .height(14.dp),
                        painter = painterResource(R.drawable.ic_ea), contentDescription = "EA logo")
                    Text(modifier = Modifier.padding(start = 9.dp),  text = stringResource(R.string.vst_nhl_play_by_play_disclaimer),
                        style = fontMedium.copy(fontSize = 10.sp))
                }
            }
        }
        item{
            // The top padding is 64dp only when the live events block was emitted above, and 0dp
            // otherwise. Both branches use the same liveEvents check as the block above.
            GameInfo(Modifier
                .padding(top=if(state.recapState.liveEvents.isEmpty()) 0.dp
                else 64.dp)
                .fillMaxWidth(),colorConfig,
                state.gameInfo)
        }
    }
}

/**
 * Shows the short list of play-by-play shots with alternating row styling, followed by a button
 * that opens the full play-by-play. When playByPlayShots is empty, nothing is emitted, not even
 * the button.
 */
@Composable
internal fun PlayByPlayShortList(model: NhlGameDetailsViewModel){
    val recapState = model.state.recapState
    val colorConfig = model.state.colorConfig
    if(recapState.playByPlayShots.isNotEmpty()){
        Column(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // index % 2 != 0 is true for odd positions. Row 0 gets false, row 1 true, row 2 false,
            // and so on, giving alternating rows.
            recapState.playByPlayShots.forEachIndexed { index, nhlPlayDataModel ->
                NhlGameEventRow(nhlPlayDataModel,index%2 !=0, colorConfig)
            }
            val showFullPlayByPlay = stringResource(R.string.vst_full_play_by_play)
            // The border and background both use clientPrimaryColor, so the button reads as a
            // solid fill.
            ActionButton(modifier = Modifier.padding(vertical = 22.dp), text = showFullPlayByPlay,
                textColor = colorConfig.mainTextColor, borderColor = colorConfig.clientPrimaryColor,
                backgroundColor = colorConfig.clientPrimaryColor
                ){
               // The click only sends OpenPlayByPlayScreenClicked; opening the screen is left to
               // handleEvent.
               model.handleEvent(NhlGameDetailsEvent.OpenPlayByPlayScreenClicked)
            }
        }
    }
}
