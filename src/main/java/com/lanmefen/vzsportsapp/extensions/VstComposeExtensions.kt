/*
 * Compose Modifier helpers: tap handling without indication, a layout that swaps its child's width
 * and height, a width cap from a fraction and the content's intrinsic width, and a flag-chosen
 * modifier chain appended to the receiver.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

// Tap handling through pointer input, so no ripple indication is drawn
fun Modifier.baseClickable(action: () -> Unit): Modifier =
    pointerInput(action) {
        // Keyed on action, so passing a new lambda instance restarts the gesture detector.
        detectTapGestures(
            onTap = {
                action()
            }
        )
    }

fun Modifier.vertical() = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // A 200x50 child reports a 50x200 box and is placed at (-75, 75), which centres it in the
    // swapped box.
    layout(placeable.height, placeable.width) {
        placeable.place(
            -(placeable.width / 2 - placeable.height / 2),
            -(placeable.height / 2 - placeable.width / 2)
        )
    }
}

fun Modifier.maxWidth(fraction: Float = 1f): Modifier = this.layout { measurable, constraints ->

    val calculatedConstraints = Constraints(
        maxWidth = maxOf(constraints.minWidth, minOf(
            (constraints.maxWidth * fraction).roundToInt(),
            measurable.maxIntrinsicWidth(constraints.maxHeight)
        )),
        maxHeight = constraints.maxHeight,
        minHeight = constraints.minHeight,
        minWidth = constraints.minWidth
    )
    val placeable = measurable.measure(calculatedConstraints)
    layout(
        width = calculatedConstraints.maxWidth,
        height = placeable.height
    ) {
        placeable.placeRelative(0, 0)
    }
}

inline fun Modifier.conditional(
    condition: Boolean,
    ifTrue: Modifier.() -> Modifier,
    ifFalse: (Modifier.() -> Modifier) = { this }
): Modifier {
    return if (condition) {
        // Both lambdas start from an empty Modifier, so their chain is appended after the receiver
        // rather than rebuilt from it.
        then(ifTrue(Modifier))
    } else {
        then(ifFalse(Modifier))
    }
}
