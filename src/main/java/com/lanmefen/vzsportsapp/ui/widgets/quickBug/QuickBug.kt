/*
 * Renders an expanding quick-action menu: a scrim-backed column of text items stacked above a
 * toggle button anchored at the bottom end. The caller owns QuickBugState and receives mode
 * changes through onStateChanged, so the scrim, the items and the button all follow state.mode
 * rather than local state. Each mode change retargets every item's fade and horizontal slide,
 * delayed by a stagger computed in QuickBug, while QuickBugButton cross-fades and rotates between
 * its two images. Item taps reach onItemClicked only while expanded.
 */
package com.lanmefen.vzsportsapp.ui.widgets.quickBug

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fonts
import kotlinx.coroutines.launch

@Composable
fun QuickBug(
    modifier: Modifier,
    state: QuickBugState,
    staggerDelay: Int,
    onStateChanged: (context: QuickBugMode) -> Unit,
    onItemClicked: (menuItem: VzMenuItem) -> Unit
) {
    // Targets for every item: opaque at its resting spot when expanded, transparent and pushed
    // 100dp to the right when collapsed; Item animates toward them.
    val initProgress = if (state.mode == QuickBugMode.Expanded) 1f else 0f
    val initOffset = if (state.mode == QuickBugMode.Expanded) 0.dp else 100.dp
    val scope = rememberCoroutineScope()

    // Recreated whenever state.mode changes, so it mirrors the current mode; the scrim colour, the
    // scrim's tap handling and the stagger order all read it.
    val animateAlpha = remember(state.mode) {
        mutableStateOf(state.mode == QuickBugMode.Expanded)
    }
    // The scrim colour fades between transparent and translucent black and is drawn behind the
    // whole column.
    val alpha by animateColorAsState(targetValue = if (!animateAlpha.value) Color.Transparent else VstColors.app_Black_a75, label = "")
    Column(
        modifier = modifier
            .drawBehind { drawRect(color = alpha) }
            .composed {
                // Only while expanded does a tap on the scrim collapse the menu; when collapsed
                // the modifier is returned unchanged and no click handler is attached.
                val isExpanded = remember(animateAlpha.value) { mutableStateOf(animateAlpha.value) }
                if (isExpanded.value) {
                    this.baseClickable {
                        onStateChanged(QuickBugMode.Collapsed)
                    }
                } else {
                    this
                }
            },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // Stagger example with 3 items and staggerDelay 50: expanding gives delays of 150, 100 and
        // 50ms to indices 0, 1 and 2, so the lowest item, nearest the button, moves first;
        // collapsing gives 0, 50 and 100ms, so the top item moves first.
        state.items.forEachIndexed { index, item ->
            // When expanded, the stagger order is reversed
            val staggerIndex = (if (animateAlpha.value) state.items.size - index else index)
            Item(
                modifier = Modifier
                    .padding(end = 20.dp)
                    .composed {
                        // Items accept taps only in expanded mode, so transparent, hidden items
                        // cannot be triggered; the callback runs in this composable's coroutine
                        // scope.
                        val isExpanded = remember(state.mode) {
                            mutableStateOf(state.mode == QuickBugMode.Expanded)
                        }
                        if (isExpanded.value) {
                            this.baseClickable {
                                scope.launch {
                                    onItemClicked(item.menuItem)
                                }
                            }
                        } else {
                            this
                        }
                    },
                item = item,
                progress = initProgress,
                startOffset = initOffset,
                delayMillis = staggerIndex * staggerDelay
            )
            Spacer(modifier = Modifier.height(15.dp))
        }
        // The button pops in with a bouncy scale from zero only once the list has items, so an
        // empty menu shows neither items nor button.
        AnimatedVisibility(
            visible = state.items.isNotEmpty(),
            enter = scaleIn(
                animationSpec = spring(dampingRatio = Spring.DampingRatioLowBouncy),
                initialScale = 0f
            )
        ) {
            QuickBugButton(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(
                        top = 20.dp,
                        end = 16.dp,
                        bottom = 20.dp

                    )
                    .size(65.dp),
                frontImageUrl = state.mainButton.frontImageUrl,
                backIconRes = state.mainButton.backIconRes,
                state = state.mode,
                stateChanged = onStateChanged
            )
        }
    }

}

@Composable
fun QuickBugButton(
    modifier: Modifier,
    frontImageUrl: String,
    backIconRes: Int,
    state: QuickBugMode,
    stateChanged: (mode: QuickBugMode) -> Unit)
{
    // Rotation runs from 0 when expanded to 90 when collapsed.
    val span = 90f
    val rotation = animateFloatAsState(
        targetValue = if (state == QuickBugMode.Expanded) 0f else span,
        animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing), label = ""
    )
    // Normalised progress: 0 when expanded, 1 when collapsed; at rotation 45 it is 0.5, so both
    // images sit at half alpha and half scale mid-transition.
    val radio = rotation.value / span
    Box(
        modifier = modifier.baseClickable {
            // Each tap requests the opposite mode; the visuals change only once the caller feeds
            // the new mode back in.
            stateChanged(if (state == QuickBugMode.Expanded) QuickBugMode.Collapsed else QuickBugMode.Expanded)
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The back icon shows while expanded: full size and unrotated at 0, then shrinking, fading
        // and turning toward 90 degrees during collapse.
        Image(
            painter = rememberAsyncImagePainter(
                model = backIconRes
            ),
            null,
            modifier = Modifier.graphicsLayer {
                alpha = 1f - radio
                rotationZ = rotation.value
                scaleX = 1f - radio
                scaleY = 1f - radio
            }
        )
        // The front image is the inverse: invisible at 0, and at 1 full size with rotation 90 - 90
        // = 0, so it settles upright when collapsed.
        Image(
            painter = rememberAsyncImagePainter(
                model = frontImageUrl
            ),
            null,
            modifier = Modifier.graphicsLayer {
                alpha = radio
                rotationZ = span - rotation.value
                scaleX = radio
                scaleY = radio
            }
        )
    }

}

@Composable
private fun Item(
    modifier: Modifier,
    item: QuickBugItem,
    progress: Float,
    startOffset: Dp,
    delayMillis: Int
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {


        // Fade and slide share duration, delay and easing, so each item's two animations stay in
        // step; only the delay differs between items.
        val alpha by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(
                durationMillis = 200,
                delayMillis = delayMillis,
                easing = FastOutSlowInEasing
            ), label = ""
        )
        val offetAnimate by animateDpAsState(
            targetValue = startOffset,
            animationSpec = tween(
                durationMillis = 200,
                delayMillis = delayMillis,
                easing = FastOutSlowInEasing
            ), label = ""
        )
        // The offset is horizontal only and converted from dp to pixels at layout time, so the
        // 100dp collapsed target moves the text 100dp to the right.
        Box(
            modifier = modifier.offset { IntOffset(offetAnimate.roundToPx(), 0) },
            contentAlignment = Alignment.TopStart
        ) {
            // A null menu value renders as empty text; alpha is set in the graphics layer, so
            // fading changes only drawing, not the text's layout.
            Text(
                text = item.menuItem.value.orEmpty(),
                modifier = Modifier
                    .graphicsLayer {
                        this.alpha = alpha
                    }
                    .padding(vertical = 5.dp),
                style = TextStyle(
                    color = VstColors.app_White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fonts
                ),
            )
        }
    }
}
