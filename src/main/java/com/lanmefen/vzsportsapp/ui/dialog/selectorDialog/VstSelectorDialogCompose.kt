/*
 * Shows the given labels in a wheel picker themed from a VstColorConfig, starting at
 * selectedIndex. When scrolling stops, the index is passed to onSelected and a back press is sent,
 * so the host can close. The outer Box paints the themed background and links nested scrolling to
 * a host view system.
 */
package com.lanmefen.vzsportsapp.ui.dialog.selectorDialog

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.widgets.wheelPicker.WheelPicker
import com.lanmefen.vzsportsapp.ui.widgets.wheelPicker.WheelPickerDefaults
import com.lanmefen.vzsportsapp.utils.compose.fontNormal

@Composable
fun VstSelectorContent(
    config: VstColorConfig = VstAppManager.colorConfigValue,
    selectedIndex: Int = 0,
    labels: List<String>,
    onSelected: (Int) -> Unit = {},
) {
    // Read during composition. If no dispatcher owner is provided, this is null and the picker
    // reports a selection without closing anything.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(
        modifier = Modifier
            .drawBehind {
                // Background colour is picked only by config.useLightTheme, so it matches the
                // selector colours set below.
                drawRect(if(config.useLightTheme) Color(0xFFFFFFFF) else Color(0xFF212122))
            }
            .nestedScroll(rememberNestedScrollInteropConnection()),
        contentAlignment = Alignment.TopStart
    ) {
        // Width follows the screen minus 30 dp; for example, a 360 dp wide screen gives a 330 dp
        // by 200 dp picker.
        WheelPicker(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .drawBehind {
                    config.secondaryColor
                },
            startIndex = selectedIndex,
            count = labels.size,
            visibleItemsCount = 5,
            size = DpSize((LocalConfiguration.current.screenWidthDp-30).dp, 200.dp),
            selectorProperties = WheelPickerDefaults.selectorProperties(
            ).copy(
                border = BorderStroke(1.dp,if(config.useLightTheme) Color(0xFFF3F3F3) else Color(0xFF2F2E30)),
                color = if(config.useLightTheme) Color(0xFFF3F3F3) else Color(0xFF2F2E30)
            ),
            onScrollFinished = {
                // Report the chosen index, then close the dialog
                onSelected(it)
                onBackPressedDispatcher?.onBackPressed()
                null
            }
        ) {
            // The index comes from the picker, and count is labels.size, so it stays within the
            // labels list.
            Text(labels[it], style = fontNormal.copy(color = config.mainTextColor))
        }
    }
}
