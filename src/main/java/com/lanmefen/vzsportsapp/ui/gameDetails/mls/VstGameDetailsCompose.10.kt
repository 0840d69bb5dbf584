package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsframework.R

@Composable
private fun StatsRow(holder: VstGameDetailsViewStateHolder) {
    Column(
        modifier = Modifier
            .drawBehind {
                drawRect(VstColors.app_White)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.vst_stats),
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    drawRect(holder.colorConfig.secondaryColor)
                }
                .padding(bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = fontBold.copy(color = holder.colorConfig.mainTextColor, fontSize = 12.sp),
        )
        Column(
            modifier = Modifier.padding(horizontal = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The slider order fixes the on-screen order of the stats. Each label comes from a
            // string resource and is paired with the matching holder field.
            StatSlider(s = stringResource(R.string.vst_shots), data = holder.statShots)
            StatSlider(s = stringResource(R.string.vst_shots_on_target), data = holder.statsShotOnTarget)
            StatSlider(s = stringResource(R.string.vst_possession), data = holder.statPossession)
            StatSlider(s = stringResource(R.string.vst_passing_accuracy), data = holder.statPassingAccuracy)
            StatSlider(s = stringResource(R.string.vst_saves), data = holder.statSaves)
            StatSlider(s = stringResource(R.string.vst_corners), data = holder.statCorners)
            StatSlider(s = stringResource(R.string.vst_offsides), data = holder.statOffsides)
            StatSlider(s = stringResource(R.string.vst_fouls), data = holder.statFouls)
            StatSlider(s = stringResource(R.string.vst_yellow_cars), data = holder.statYellowCards)
            StatSlider(s = stringResource(R.string.vst_red_cards), data = holder.statRedCards)
        }
    }
}

@Composable
private fun StartingLineupsRow(holder: VstGameDetailsViewStateHolder) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawRect(VstColors.app_White)
            }
            .padding(horizontal = 26.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 17dp bottom padding separates the headline from the first player row.
        Headline(
            modifier = Modifier.padding(bottom = 17.dp).fillMaxWidth(),
            text = stringResource(R.string.vst_starting_lineups),
            homeTeamIcon = holder.homeTeamIcon,
            homeTeamName = holder.homeTeamName,
            visitTeamIcon = holder.visitTeamIcon,
            visitTeamName = holder.visitTeamName,
        )

        // One PlayerRow is emitted for each entry, in list order. An empty list shows only the
        // headline.
        for (pair in holder.startingLineups) {
            PlayerRow(pair = pair)
        }
    }
}
