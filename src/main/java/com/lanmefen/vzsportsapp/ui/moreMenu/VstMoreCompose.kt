/*
 * Renders a scrollable "more" menu screen driven by a VstMoreMenuState: a toolbar whose config
 * comes from the state's flow, then a loading-aware list of section headers and menu items.
 * MoreContent reads colours, top padding and rows from the state and hands clicks and refresh back
 * through callbacks. Header and Item each draw one row kind, and tapping an item passes its
 * VzMenuItem to onMenuClicked.
 */
package com.lanmefen.vzsportsapp.ui.moreMenu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ToolbarMore
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

@Composable
fun MoreContent(
    state: VstMoreMenuState,
    onBackClicked: () -> Unit,
    onMenuClicked: (VzMenuItem) -> Unit,
    refresh: () -> Unit
) {
    val density = LocalDensity.current
    
    // Modifier order matters: the primary colour fills the full bounds, the 2dp end padding then
    // shrinks the area where the background colour is drawn, leaving a 2dp primary-coloured strip
    // on the end edge, and the top inset applies inside both.
    Column(
        modifier = Modifier
            .drawBehind { drawRect(color = state.colorConfig.clientPrimaryColor) }
            .padding(end = 2.dp)
            .drawBehind { drawRect(color = state.colorConfig.backgroundColor) }
            .padding(top = density.run { state.paddingTop.toDp() })
    ) {
        // Collecting as state recomposes this column whenever the flow emits a new toolbar config.
        val toolbarConfigValue by state.toolbarConfigFlow.collectAsState()
        val toolbarConfig = toolbarConfigValue
        
        ToolbarMore(
            toolbarConfig = toolbarConfig,
            onBackClicked = onBackClicked
        )

        BoxWithLoading(
            state = state,
            paddingTop = 30.dp,
            onRefresh = refresh
        ) {
            // Keep the last rows clear of the navigation bar
            val bottomPadding = with(density) {
                // Insets come back in pixels; for example a 48px bar at density 2 gives 24dp, plus
                // 50dp, for 74dp of bottom padding.
                WindowInsets.navigationBars.getBottom(density).toDp() + 50.dp
            }
            // weight needs the ColumnScope that BoxWithLoading's content provides, and lets the
            // list fill the height left under the loading area.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentPadding = PaddingValues(bottom = bottomPadding)
            ) {
                val rows = state.rows
                // contentType keeps reused row compositions separate for headers and items.
                items(
                    items = rows,
                    contentType = { it.type }
                ) { row ->
                    when (row) {
                        is VstMoreMenuRow.Header -> Header(
                            config = state.colorConfig,
                            headerTitle = row.text
                        )
                        is VstMoreMenuRow.MenuItem -> Item(
                            config = state.colorConfig,
                            item = row.menuItem,
                            onMenuClicked = onMenuClicked
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Header(config: VstColorConfig, headerTitle: String) {
    Text(
        text = headerTitle,
        modifier = Modifier.padding(start = 18.dp, top = 26.dp, end = 0.dp, bottom = 8.dp),
        style = fontBold.copy(color = config.clientPrimaryColor, fontSize = 13.sp)
    )
}

@Composable
private fun Item(
    config: VstColorConfig,
    item: VzMenuItem,
    onMenuClicked: (VzMenuItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .baseClickable {
                // The whole full-width column, text and separator, is the click target.
                onMenuClicked(item)
            }
    ) {
        // A null value shows empty text, but the row keeps its 14dp top and bottom padding and
        // stays clickable.
        Text(
            text = item.value ?: "",
            modifier = Modifier.padding(start = 18.dp, top = 14.dp, end = 0.dp, bottom = 14.dp),
            style = fontNormal.copy(color = config.mainTextColor, fontSize = 13.sp)
        )
        // A 1dp separator is drawn under every item, including the last one before a header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .drawBehind { drawRect(color = config.moreSeparatorColor) }
        )
    }
}
