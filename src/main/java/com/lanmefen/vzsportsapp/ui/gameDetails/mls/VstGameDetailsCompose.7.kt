package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold

// Headline block of the game details screen: a title above
// two team halves, each pairing a logo with a name.
@Composable
private fun Headline(
    modifier: Modifier = Modifier,
    title: String,
    leftLogo: String,
    leftName: String,
    rightLogo: String,
    rightName: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 50.dp top padding sets the gap above the title.
        Text(
            modifier = Modifier.padding(top = 50.dp, bottom = 8.dp),
            text = title,
            style = fontBold.copy(
                color = VstColors.app_Black,
                fontSize = 12.sp,
            ),
        )
        // Both halves take weight(1f), so each gets exactly half the width whatever the name
        // lengths; this keeps the centre line fixed and lets long names ellipsize instead of
        // pushing the other team aside.
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null, so accessibility services skip the logo; the team
                // name beside it is the readable label.
                AsyncImage(
                    modifier = Modifier
                        .padding(start = 4.dp, end = 16.dp)
                        .size(35.dp),
                    model = leftLogo,
                    contentDescription = null,
                )
                // maxLines = 1 with Ellipsis truncates a long name at its half's edge; the logo is
                // placed first and sized at 35.dp, so it never shrinks.
                Text(
                    text = leftName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = fontBold.copy(
                        color = VstColors.app_Black,
                        fontSize = 12.sp,
                    ),
                )
            }
            // Mirrors the left half: End arrangement and name-then-logo order put the right logo
            // at the outer edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = rightName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = fontBold.copy(
                        color = VstColors.app_Black,
                        fontSize = 12.sp,
                    ),
                )
                // Padding is swapped from the left logo (16.dp inside, 4.dp outside) so both logos
                // sit 4.dp from the screen edges.
                AsyncImage(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 4.dp)
                        .size(35.dp),
                    model = rightLogo,
                    contentDescription = null,
                )
            }
        }
    }
}
