/*
 * Renders the NHL team stats screen from the view model's viewStateHolder, wrapped in a loading
 * box that supports pull-to-refresh. A sponsor banner sits above a scrolling column that holds an
 * optional season leaders block followed by one box score table per stats entry. User actions are
 * not handled here: sponsor taps become VstNhlTeamStatsEvent.OnSponsorClicked and refresh becomes
 * a base Refresh event, both sent to the view model.
 */
package com.lanmefen.vzsportsapp.ui.team.nhlTeamStats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.matchup.Leaders
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTable
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsframework.R

@Composable
fun NhlTeamStatsCompose(viewModel: VstNhlTeamStatsViewModel) {
    val state = viewModel.viewStateHolder
    // Wraps the tapped menu item in an OnSponsorClicked event so the banner only needs a plain
    // callback.
    val onSponsorBannerClickedLambda = { item: VzMenuItem ->
        viewModel.handleEvent(VstNhlTeamStatsEvent.OnSponsorClicked(item))
    }
    // The loading box takes the same state object, and its refresh gesture sends Refresh(true)
    // through the base event handler rather than the screen's own events.
    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = state,
        onRefresh = {
            viewModel.handleBaseEvent(VstBaseEvent.Refresh(true))
        },
    )
    {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(state.colorConfig.primaryColor) }
                .padding(top = 3.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This is the same colorConfig as state.colorConfig, because state is
            // viewModel.viewStateHolder.
            val config = viewModel.viewStateHolder.colorConfig
            // The banner sits outside the scrolling column, so it stays fixed while the stats
            // scroll; with no sponsor, nothing is drawn here.
            state.sponsor?.let {
                SponsorBanner(
                    item = it,
                    onClick = onSponsorBannerClickedLambda
                )
            }
            // navigationBarsPadding plus 30dp bottom padding keeps the last table clear of the
            // system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
                    .padding(bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The whole leaders section, title included, is skipped when leaders is null.
                state.leaders?.let { leaders ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawBehind {
                                drawRect(
                                    color = config.backgroundColor
                                )
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.vst_season_leaders),
                            modifier = Modifier.padding(top = 22.5.dp, bottom = 10.dp),
                            style = fontSemiBold.copy(
                                color = config.clientPrimaryColor,
                                fontSize = 13.sp
                            ),
                        )
                        Leaders(
                            modifier = Modifier
                                .padding(bottom = 25.dp)
                                .fillMaxWidth(),
                            colorConfig = config,
                            leaders = leaders,
                        )
                    }
                }

                // Tables are drawn in list order with 32dp before each; an empty list leaves only
                // the leaders section.
                for (table in state.statsTableList) {
                    NhlBoxScoreTable(data = table, spaceBeforeTable = 32.dp, config)
                }

            }
        }
    }
}
