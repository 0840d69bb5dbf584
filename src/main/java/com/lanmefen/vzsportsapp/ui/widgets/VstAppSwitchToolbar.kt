/*
 * Shows a toolbar that can open a horizontal row of apps below it, with a dimmed, animated
 * background behind the whole area. One remembered boolean drives everything. The toolbar's toggle
 * flips it, the background color fades toward translucent black or transparent, the selector row
 * animates in or out, and a tap on the dimmed area closes it. Picking an app closes the row first
 * and reports the choice only after 300 ms, leaving time for the closing animation to play.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.ToolbarConfig
import com.lanmefen.vzsportsapp.ui.shared.ToolbarHome
import com.lanmefen.vzsportsapp.ui.widgets.appSwitch.AppSwitchCell
import com.lanmefen.vzsportsapp.utils.compose.VstColors

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AppSwitchToolbar(
    modifier: Modifier = Modifier,
    currentAppId: String,
    toolbarConfig: ToolbarConfig,
    onAppChange: (app: AppConfiguration) -> Unit = {},
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onAppSwitchClick: () -> Unit = {},
    onExpandedChange: (Boolean) -> Unit = {},
) {

    // Held only here, so callers can't set it; they learn of it through onExpandedChange and the
    // click callbacks.
    val switchExpanded = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // finishedListener runs when the fade ends, so onExpandedChange reports the state after the
    // animation rather than at the moment of the toggle.
    val backgroundColor = animateColorAsState(
        targetValue = if (switchExpanded.value) VstColors.app_Black_a75 else Color.Transparent,
        label = "",
        finishedListener = {
            onExpandedChange(switchExpanded.value)
        }
    )

    modifier
        .then(
            Modifier
                .fillMaxSize()
                .drawBehind { drawRect(backgroundColor.value) }
                .composed {
                    // Lags behind switchExpanded: it turns true 100 ms after opening and false 300
                    // ms after closing. The tap-to-close handler is attached only while it is
                    // true.
                    val initialValue = remember { mutableStateOf(false) }
                    // Keyed on the expanded value, so each toggle cancels any pending delay and
                    // starts a new one. Opening and closing again within 100 ms leaves
                    // initialValue false.
                    LaunchedEffect(key1 = switchExpanded.value) {
                        delay(if (switchExpanded.value) 100 else 300)
                        if (!switchExpanded.value) {
                            initialValue.value = false
                        } else {
                            initialValue.value = true
                        }
                    }
                    // The clickable covers the full-size area, so taps that no child handles close
                    // the selector.
                    if (initialValue.value) {
                        Modifier.baseClickable {
                            switchExpanded.value = false
                        }
                    } else {
                        Modifier
                    }
                }
        )
        .let {
            // The chained modifier is passed in through let, so the caller's modifier comes before
            // the full-size background. The toggle calls onAppSwitchClick only when opening, never
            // when closing.
            Column(it,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    ToolbarHome(
                        toolbarConfig = toolbarConfig,
                        isSwitchOn = switchExpanded.value,
                        menuButtonClicked = onLeftClick,
                        profileClicked = onRightClick,
                        switchToggle = {
                            if (!switchExpanded.value)
                                onAppSwitchClick()
                            switchExpanded.value = !switchExpanded.value
                        }
                    )

                    AnimatedVisibility(visible = switchExpanded.value) {
                        // The row closes at once. The choice is launched in the remembered scope,
                        // so if this composable leaves composition within 300 ms, the coroutine is
                        // cancelled and onAppChange is never called.
                        AppSelector(
                            currentAppId,
                            onAppChange = { app ->
                                switchExpanded.value = false
                                coroutineScope.launch {
                                    delay(300)
                                    onAppChange(app)
                                }
                            }
                        )
                    }
                })
        }
}

/**
 * Lists every entry of VstAppManager.apps in a centered 112 dp gray row of 70 dp cells with 10 dp
 * side padding each. A cell is marked selected when its selectionId equals currentAppId.
 */
@Composable
private fun AppSelector(
    currentAppId: String,
    onAppChange: (app: AppConfiguration) -> Unit,
) {
    Modifier
        .fillMaxWidth()
        .height(112.dp)
        .background(VstColors.app_Gray_E5E5E5)
        .let {
            LazyRow(
                it,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    items(VstAppManager.apps) { app ->
                        AppSwitchCell(
                            modifier = Modifier
                                .padding(horizontal = 10.dp)
                                .size(70.dp)
                                .baseClickable {
                                    // Passes the tapped app straight up; the caller's lambda
                                    // handles closing the row and the delay.
                                    onAppChange(app)
                                },
                            configuration = app,
                            selected = app.selectionId == currentAppId
                        )
                    }

                }
            )
        }
}
