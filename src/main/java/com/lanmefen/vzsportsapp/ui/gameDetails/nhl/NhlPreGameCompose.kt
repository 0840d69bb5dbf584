/*
 * Builds the NHL pre-game screen from the view model's state. It shows an optional pre-game story,
 * a team-segmented leaders section and season stats inside a scrolling column, with game info
 * below them, all over the colour config's primary colour. NhlPreGameContent reads everything from
 * model.state and sends user actions back as NhlGameDetailsEvent values through model.handleEvent.
 * GameLeaders draws nothing when there are no team name segments. Otherwise it shows a tab control
 * whose selection comes from the pre-game state, with the leaders list under it.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.GameInfo
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.Leaders
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.SeasonStats
import com.lanmefen.vzsportsapp.ui.gameDetails.nba.matchUp.SegmentedControlPanel
import com.lanmefen.vzsportsapp.ui.home.story.StoryCell

@Composable
fun NhlPreGameContent(model: NhlGameDetailsViewModel) {
    val colorConfig = model.state.colorConfig

    // Every callback below goes through this single lambda, so this composable never changes state
    // itself; changes show up only when model.state does.
    val event = { event: NhlGameDetailsEvent ->
        model.handleEvent(event)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                drawRect(colorConfig.primaryColor)
            },
        contentAlignment = Alignment.BottomCenter
    ) {

        // SpaceBetween keeps the upper block at the top and GameInfo after it, and any spare
        // height goes between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The article is optional; when it is null, the leaders section becomes the first
                // item on screen.
                model.state.preGameState.preGameArticle?.let { preGameArticle ->
                    StoryCell.Large(
                        modifier = Modifier
                            .drawBehind {
                                drawRect(colorConfig.primaryColor)
                            }
                            .padding(bottom = 25.dp),
                        story = preGameArticle,
                        colorConfig = colorConfig,
                        onClick = { story ->
                            event(NhlGameDetailsEvent.StoryClicked(story))
                        },
                        onShareStoryClicked = { story ->
                            event(NhlGameDetailsEvent.ShareStoryClicked(story))
                        }
                    )
                }

                // The secondary colour background sets the leaders section apart from the
                // primary-coloured blocks around it.
                GameLeaders(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind {
                            drawRect(colorConfig.secondaryColor)
                        },
                    config = colorConfig,
                    holder = model.state,
                    onLeadersModeChanged = { index, title ->
                        event(NhlGameDetailsEvent.LeadersModeChanged(index, title))
                    }
                )

                // The padding comes after drawBehind in the chain, so the primary-colour rectangle
                // also fills the 20/40/30 dp padded area.
                SeasonStats(
                    modifier = Modifier
                        .drawBehind {
                            drawRect(colorConfig.primaryColor)
                        }
                        .padding(top = 20.dp, bottom = 40.dp)
                        .padding(horizontal = 30.dp),
                    colorConfig = colorConfig,
                    data = model.state.preGameState.teamStatsData
                )
            }

            // GameInfo sits outside the inner column and has no background of its own, so the
            // Box's primary colour shows behind it.
            GameInfo(
                modifier = Modifier.fillMaxWidth(),
                colorConfig = colorConfig,
                data = model.state.gameInfo,
            )
        }
    }
}

@Composable
private fun GameLeaders(
    modifier: Modifier,
    config: VstColorConfig,
    holder: NhlGameDetailsViewStateHolder,
    onLeadersModeChanged: (Int, String) -> Unit
) {
    // With an empty segment list, the whole section, leaders included, is left out even if leaders
    // data exists.
    if (holder.teamNameSegments.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The highlighted tab follows segmentsSelectionIndex in state rather than local state,
            // so it moves only when the state changes.
            SegmentedControlPanel(
                modifier = Modifier
                    .padding(
                        top = 35.dp
                    ),
                tabNames = holder.teamNameSegments,
                selectedIndex = holder.preGameState.segmentsSelectionIndex,
                colorConfig = config,
                onTabChanged = { index ->
                    onLeadersModeChanged(index, holder.teamNameSegments.getOrElse(index) { "" })
                },
            )

            // The leaders list is passed as it is; this function does not filter it by the
            // selected tab.
            Leaders(
                modifier = Modifier
                    .padding(top = 28.dp, bottom = 25.dp)
                    .fillMaxWidth(),
                colorConfig = config,
                leaders = holder.preGameState.leaders,
            )
        }
    }
}
