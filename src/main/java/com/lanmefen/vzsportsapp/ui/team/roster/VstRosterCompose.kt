/*
 * Renders a team roster screen in Compose: RosterContent reads the view model's viewStateHolder,
 * wraps the screen in BoxWithLoading with pull-to-refresh, and shows an optional sponsor banner
 * above a two-column grid of players. Each grid cell is a PlayerView, which stacks the player's
 * image over PlayerInfo on the primary colour and reports taps with its player model. User actions
 * go back to the view model only as events: sponsor and player taps become VstRosterEvent values
 * sent to handleEvent, and refresh becomes a base Refresh event.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium

/**
 * Roster Composable
 */
@Composable
fun RosterContent(viewModel: VstRosterViewModel) {
    val viewStateHolder = viewModel.viewStateHolder
    // Both click lambdas are remembered, so each recomposition hands the banner and every grid
    // cell the same instance instead of a new one.
    val onSponsorBannerClickedLambda: (VzMenuItem) -> Unit = remember {
        { item -> viewModel.handleEvent(VstRosterEvent.OnSponsorClicked(item)) }
    }
    val onPlayerClickedLambda: (PlayerDataModel) -> Unit = remember {
        { player -> viewModel.handleEvent(VstRosterEvent.OnPlayerClicked(player)) }
    }
    // The refresh callback sends a Refresh event with isPullToRefresh set to true.
    BoxWithLoading(
        modifier = Modifier.fillMaxSize(),
        state = viewStateHolder,
        onRefresh = remember { { viewModel.handleBaseEvent(VstBaseEvent.Refresh(isPullToRefresh = true)) } },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { drawRect(viewStateHolder.colorConfig.backgroundColor) }
                .padding(top = 3.dp),
        ) {
            // The banner appears only when sponsor is non-null; otherwise the grid starts at the
            // top.
            viewStateHolder.sponsor?.let { SponsorBanner(item = it, onClick = onSponsorBannerClickedLambda) }
            // Fixed(2) makes two equal columns; the grid's 8dp side padding plus each cell's 4dp
            // gives 12dp at the screen edges and 8dp between the two cells.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                contentPadding = PaddingValues(
                    top = 5.dp,
                    // leave room for the system navigation bar below the last row
                    bottom = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() + 5.dp },
                ),
            ) {
                // Keying by player id lets a cell's state follow its player when the list changes;
                // Compose rejects duplicate keys, so ids must be unique within players.
                items(
                    items = viewStateHolder.players,
                    key = { item -> item.id },
                ) {
                    PlayerView(
                        model = it,
                        colorConfig = viewStateHolder.colorConfig,
                        rosterConfig = viewStateHolder.rosterConfig,
                        onClick = onPlayerClickedLambda,
                    )
                }
            }
        }
    }
}

/**
 * Player view
 */
@Composable
private fun PlayerView(
    model: PlayerDataModel,
    colorConfig: VstColorConfig,
    rosterConfig: RosterConfig,
    onClick: (PlayerDataModel) -> Unit,
) {
    // Padding is applied before drawBehind and baseClickable, so the coloured card and its tap
    // area leave out the 4dp and 5dp gaps between cells.
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 5.dp)
            .drawBehind { drawRect(colorConfig.primaryColor) }
            .baseClickable { onClick(model) }
    ) {
        // aspectRatio sets the image height from the cell width: a 160dp wide cell with a ratio of
        // 1.6 gives a 100dp tall image.
        ImageFromUrl(modifier = Modifier.aspectRatio(rosterConfig.ratio), model.image, rosterConfig.scaleType)
        PlayerInfo(colorConfig = colorConfig, name = model.name, position = model.position, number = model.number)
    }
}

/**
 * Player information, i.e., name, position, number
 */
@Composable
fun PlayerInfo(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    name: String,
    position: String,
    number: String? = null,
) {
    // The padding follows drawBehind, so the colour covers the padded area too; bottom alignment
    // lines up the number with the bottom of the name and position column.
    Row(
        modifier = modifier
            .drawBehind { drawRect(colorConfig.primaryColor) }
            .padding(horizontal = 10.dp)
            .padding(top = 11.dp, bottom = 7.dp), verticalAlignment = Alignment.Bottom
    )
    {
        // weight(1f) gives the text column the width left over after the number, so long names are
        // cut with an ellipsis instead of pushing the number out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                style = fontBold.copy(color = colorConfig.clientPrimaryColor, fontSize = 11.sp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 4.dp),
            )
            Text(
                text = position,
                style = fontMedium.copy(color = colorConfig.mainTextColor, fontSize = 9.sp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 3.dp),
            )
        }
        // When number is null, no third text is drawn and the name column takes the whole row.
        number?.let {
            Text(
                text = it,
                style = fontBold.copy(color = colorConfig.mainTextColor, fontSize = 16.sp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PlayerInfoPreview() {
    PlayerInfo(
        colorConfig = VstColorConfig(),
        name = "Alex Sample",
        position = "Forward",
        number = "22",
    )
}
