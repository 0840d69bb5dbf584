/*
 * Lays out one Leader card per entry of the holder's leaders list in a top-aligned row with equal
 * space around each card; each card's width comes from the screen width, not from the number of
 * leaders.
 */
package com.lanmefen.vzsportsapp.ui.widgets.leaders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.ui.team.statistics.Leader

@Composable
fun LeadersRow(modifier: Modifier, state: LeadersStateHolder){
    val screenWidth  = LocalConfiguration.current.screenWidthDp
    // Each leader gets 28% of the screen width
    val leaderImageDimension = (screenWidth)*.28F
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
        state.leaders.forEach{
            // Border and colors come from the holder, so they are the same on every card.
            Leader(modifier = Modifier.width(leaderImageDimension.dp), colorConfig = state.colorConfig, name = it.playerName, leaderType = it.statName, imageUrl = it.playerImage, value = it.statValue, highlighted = state.showBorder, scale = ContentScale.Fit)
        }
    }
}
