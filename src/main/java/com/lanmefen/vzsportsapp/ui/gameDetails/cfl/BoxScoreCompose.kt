/*
 * Draws a box score: team logos and names stacked on the left, with one fixed-width score column
 * per entry on the right. Every team row and score cell is rowHeight tall. The score columns carry
 * an extra label cell on top, and bottom alignment lines the two team rows up with the two score
 * rows. All text takes its color from mainTextColor in VstColorConfig.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.cfl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreDataModel
import com.lanmefen.vzsportsapp.ui.gameDetails.cfl.models.BoxScoreEntry
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold

/**
 * This is the shared height for team rows and score cells. The team names line up with their
 * scores only because both use this value.
 */
val rowHeight = 30.dp

@Composable
fun BoxScore(modifier: Modifier = Modifier, colorConfig: VstColorConfig, boxScore: BoxScoreDataModel) {
    // Each score column is three rowHeight cells (90dp) and the team column is two (60dp).
    // Aligning bottoms puts the label cell above the first team row.
    Row(modifier = modifier, verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
        // weight(1f) gives the team column whatever width the score columns leave. For example, 4
        // entries take 160dp, and the rest goes to the logos and names.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            BoxScoreTeam(Modifier.height(rowHeight), colorConfig, boxScore.team1Logo, boxScore.team1Name)
            BoxScoreTeam(Modifier.height(rowHeight), colorConfig, boxScore.team2Logo, boxScore.team2Name)
        }
        Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top ) {
            // Entries appear left to right in list order. An empty scores list leaves only the
            // team column.
            boxScore.scores.forEach {
                BoxScoreEntry(Modifier.width(40.dp), colorConfig, it)
            }
        }

    }
}

@Composable
private fun BoxScoreTeam(modifier: Modifier = Modifier, config: VstColorConfig, logo: String, name: String) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        ImageFromUrl(Modifier.size(25.dp), logo)
        // The name is kept to one line and ellipsized, so a long name is cut off within the width
        // left after the 25dp logo and 8dp gap.
        Text(modifier = Modifier.padding(start = 8.dp), text = name, style = fontMedium.copy(color = config.mainTextColor, fontSize = 12.sp), overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

@Composable
private fun BoxScoreEntry(modifier: Modifier = Modifier, config: VstColorConfig, entry: BoxScoreEntry) {
    Column(modifier = modifier, verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally) {
        // Height is applied before padding, so the label is centered in the lower 25dp of its 30dp
        // cell.
        Box(modifier = Modifier
            .height(rowHeight)
            .padding(top = 5.dp), contentAlignment = Alignment.Center) {
            Text(text = entry.label, style = fontSemiBold.copy(color = config.mainTextColor, fontSize = 12.sp))
        }
        Box(modifier = Modifier
            .height(rowHeight), contentAlignment = Alignment.Center) {
            // The team1 score sits in the middle cell, which matches the row order of the
            // BoxScoreTeam calls.
            Text(text = entry.team1Score, style = fontMedium.copy(color = config.mainTextColor, fontSize = 12.sp))
        }
        Box(modifier = Modifier
            .height(rowHeight), contentAlignment = Alignment.Center) {
            Text(text = entry.team2Score, style = fontMedium.copy(color = config.mainTextColor, fontSize = 12.sp))
        }
    }
}
