/*
 * Wraps a Material 3 tab around a custom layout for its label. CustomTab styles the caller's text
 * and passes it to Tab as content. CustomTabBaselineLayout measures that text, making the tab as
 * wide as the text and a fixed height, and placeText centers the text vertically. Only a text slot
 * is offered, so the tab has no icon.
 */
package com.lanmefen.vzsportsapp.ui.widgets.customTabs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The unselected color defaults to the selected color with the alpha of the theme's
 * onSurfaceVariant.
 */
@Composable
fun CustomTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable () -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = MaterialTheme.colorScheme.onSurfaceVariant.alpha),
) {
    // The caller's text is drawn in labelLarge with centered alignment.
    val styledText: @Composable () -> Unit = {
        ProvideTextStyle(value = MaterialTheme.typography.labelLarge.copy(textAlign = TextAlign.Center)) {
            text()
        }
    }
    // Tab keeps selection colors, click handling and interaction state, while the custom layout
    // replaces its content.
    Tab(
        selected = selected, enabled = enabled,
        content = { CustomTabBaselineLayout(text = styledText) },
        selectedContentColor = selectedContentColor,
        unselectedContentColor = unselectedContentColor,
        interactionSource = interactionSource, onClick = onClick,
        modifier = modifier
    )
}

// Lays out the tab text with a fixed 44dp height, centering it vertically.
@Composable
private fun CustomTabBaselineLayout(text: @Composable () -> Unit) {
    // minHeight is reset to 0 so the text is measured at its natural height rather than stretched.
    Layout(
        content = {
            Box(
                modifier = Modifier
                    .layoutId("text")
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart
            ) { text() }
        }
    ) { measurables, constraints ->
        val textPlaceable: Placeable =
            measurables.first { it.layoutId == "text" }
                .measure(constraints.copy(minHeight = 0))
        // The width includes the Box's 12dp padding on each side.
        val tabWidth: Int = textPlaceable.width
        val tabHeight: Int = (44.dp).roundToPx()
        layout(
            width = tabWidth,
            height = tabHeight
        ) {
            placeText(
                this,
                textPlaceable,
                tabHeight
            )
        }
    }
}

private fun placeText(
    placementScope: Placeable.PlacementScope,
    textPlaceable: Placeable,
    tabHeight: Int
) = with(placementScope) {
    // Example: tabHeight 88 and text height 40 give textY 24; text taller than the tab gets a
    // negative y and overflows.
    val textY: Int = (tabHeight - textPlaceable.height) / 2
    textPlaceable.placeRelative(0, textY)
}
