/*
 * Renders a CFL player's detail screen as a vertical stack: the player image, a rounded info card
 * of five labeled stats, then the biography. CFLPlayer passes the same color config to every
 * child. The image gets player.data, while the info card gets the whole player and reads its
 * baseInfo fields. The card lays its stats out in two rows of weighted ColumnInfo cells.
 */
package com.lanmefen.vzsportsapp.ui.playerDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.staffDetails.BioView
import com.lanmefen.vzsportsframework.R

@Composable
fun CFLPlayer(
    config: VstColorConfig,
    player: VstPlayerDetailsType.CFLPlayer,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .fillMaxWidth(),
    ) {
        PlayerImage(
            colorConfig = config,
            player = player.data,
        )

        // The 1dp top padding leaves a thin gap between the image above and this card.
        CFLPlayerInfoSection(
            modifier = Modifier.padding(top = 1.dp),
            config = config,
            player = player,
        )

        // A null bio is turned into an empty string, so BioView always gets a String.
        BioView(
            colorConfig = config,
            bio = player.data.bio ?: "",
        )
    }
}

@Composable
private fun CFLPlayerInfoSection(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    player: VstPlayerDetailsType.CFLPlayer,
) {
    // The clip and background are applied before the padding, so the fill covers the whole card,
    // padding included; the padding only insets the content.
    Column(
        modifier = modifier
            .then(
                // Background with rounded bottom corners only
                Modifier
                    .clip(
                        RoundedCornerShape(
                            bottomStart = 5.dp,
                            bottomEnd = 5.dp,
                        )
                    )
                    .drawBehind {
                        // drawRect fills the clipped bounds with config.backgroundColor, so the
                        // rounded clip shapes the fill.
                        drawRect(config.backgroundColor)
                    }
            )
            .padding(horizontal = 14.dp)
            .padding(
                top = 7.dp,
                bottom = 8.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // All three cells have weight 1, so each gets a third of the row width. The first two add
        // 5dp end padding to space them apart; the last has none and sits against the card's 14dp
        // side padding.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            ColumnInfo(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp),
                colorConfig = config,
                label = stringResource(R.string.vst_height),
                value = player.baseInfo.height,
            )

            ColumnInfo(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 5.dp),
                colorConfig = config,
                label = stringResource(R.string.vst_weight),
                value = player.baseInfo.weight,
            )

            ColumnInfo(
                modifier = Modifier.weight(weight = 1f),
                colorConfig = config,
                label = stringResource(R.string.vst_birthdate),
                value = player.baseInfo.formattedDob,
            )

        }


        // Weights 2 and 1 split this row two to one. In a 300dp row, school gets about 200dp and
        // place of birth about 100dp, so the longer school text has more room.
        Row(
            modifier = Modifier
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            ColumnInfo(
                modifier = Modifier
                    .weight(2f)
                    .padding(end = 5.dp),
                colorConfig = config,
                label = stringResource(R.string.vst_school),
                value = player.baseInfo.school,
            )

            ColumnInfo(
                modifier = Modifier.weight(1f),
                colorConfig = config,
                label = stringResource(R.string.vst_born),
                value = player.baseInfo.placeOfBirth,
            )
        }
    }
}
