package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder

@Composable
fun List(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    listState: LazyListState,
    items: List<ScheduleRow>,
    onMatchStatsClicked: (GameDataModel) -> Unit,
    onBuyTicketsClicked: (GameDataModel) -> Unit,
    onBuyParkingClicked: (GameDataModel) -> Unit,
    onPreviewClicked: (GameDataModel) -> Unit,
    onTuneInClicked: (GameDataModel) -> Unit,
    onDayChanged: (Long) -> Unit,
    showMatchActions: Boolean = false,
) {
    // One holder is kept across recompositions and shared by every row, so cached modifiers are
    // reused rather than rebuilt per row.
    val modifierHolder = remember { ModifierCacheHolder() }
    val currentConfig = LocalConfiguration.current
    val screenWidth = currentConfig.screenWidthDp.dp
    // Width of one day cell: seven cells share the screen width minus a small margin
    val viewWidth = (screenWidth - 4.dp) / 7
    // Padding the content rather than the list lets rows scroll behind the navigation bar while
    // the last row can still scroll clear of it.
    val contentPadding = WindowInsets.navigationBars.asPaddingValues()
    // The content lambda is rebuilt only when one of these keys changes, so every value read
    // inside it must be listed here; a missing key would leave rows drawn with stale callbacks,
    // colors or cell width.
    val listContent: LazyListScope.() -> Unit = remember(
        items,
        showMatchActions,
        colorConfig,
        onMatchStatsClicked,
        onBuyTicketsClicked,
        onBuyParkingClicked,
        onPreviewClicked,
        onTuneInClicked,
        modifierHolder,
        onDayChanged,
        viewWidth
    ) {
        {
            // Rows are keyed by item id, so ids must be unique within items; a duplicate id makes
            // LazyColumn throw, and stable ids keep each row's state with its item when the list
            // reorders.
            itemsIndexed(
                items = items,
                key = { _, item ->
                    item.id
                }
            ) { index, item ->
                ScheduleRowItem(
                    item = item,
                    hasDateFilter = showMatchActions,
                    config = colorConfig,
                    onMatchStatsClicked = onMatchStatsClicked,
                    onBuyTicketsClicked = onBuyTicketsClicked,
                    onBuyParkingClicked = onBuyParkingClicked,
                    onPreviewClicked = onPreviewClicked,
                    onTuneInClicked = onTuneInClicked,
                    modifierHolder =  modifierHolder,
                    onDayChanged = onDayChanged,
                    viewWidth = viewWidth
                )
            }
        }
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        content = listContent
    )
}
