/*
 * Shows Compose content in a modal bottom sheet over an Activity or Fragment by adding a new
 * ComposeView to the activity's content root. Both extension functions call addContentToView,
 * which hosts BottomSheetWrapper. The wrapper opens the sheet once and hides it on back press or
 * when the content calls onDismiss. Once the sheet is hidden again, it removes its own view.
 */
package com.lanmefen.vzsportsapp.ui.dialog.selectorDialog

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch

fun Activity.showAsBottomSheet(sheetGesturesEnabled: Boolean = true, content: @Composable (onDismiss: () -> Unit) -> Unit) {
    addContentToView(findViewById(android.R.id.content), sheetGesturesEnabled, content)
}
fun Fragment.showAsBottomSheet(sheetGesturesEnabled: Boolean = true, content: @Composable (onDismiss: () -> Unit) -> Unit) {
    // requireActivity throws if the fragment is not attached to an activity.
    addContentToView(requireActivity().findViewById(android.R.id.content), sheetGesturesEnabled, content)
}

private fun addContentToView(viewGroup: ViewGroup, sheetGesturesEnabled: Boolean = true, content: @Composable (onDismiss: () -> Unit) -> Unit) {

    val context = viewGroup.context
    val composeView = ComposeView(context)
    composeView.setContent {
        BottomSheetWrapper(viewGroup, composeView, sheetGesturesEnabled, content)
    }

    // Each call adds its own ComposeView, so two calls stack two independent sheets.
    viewGroup.addView(composeView)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetWrapper(group: ViewGroup,
                               view: ComposeView,
                               sheetGesturesEnabled: Boolean = true,
                               content: @Composable (onDismiss: () -> Unit) -> Unit) {
    val scope = rememberCoroutineScope()
    val modalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // This flag separates the starting Hidden state, which should open the sheet, from the Hidden
    // state reached after dismissal, which should detach the view.
    var isSheetOpened by remember { mutableStateOf(false) }

    ModalBottomSheetLayout(
        sheetContent = {
            content {
                // Dismissing only animates the sheet closed; the view is removed later, by the
                // effect below, once currentValue turns Hidden.
                scope.launch { modalBottomSheetState.hide() }
            }
        },
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )

    BackHandler { scope.launch { modalBottomSheetState.hide() } }

    // Opens the sheet on first composition and detaches the view once it has been hidden again
    LaunchedEffect(modalBottomSheetState.currentValue) {
        when(modalBottomSheetState.currentValue) {
            // On the first pass the state is Hidden and the flag is false, so the sheet is shown.
            // After it is hidden, the state is Hidden with the flag true, so the view is removed.
            ModalBottomSheetValue.Hidden -> if (isSheetOpened) group.removeView(view) else {
                isSheetOpened = true
                modalBottomSheetState.show()
            }
            else -> {  }
        }
    }
}
