/*
 * Wraps screen content in a Box and lays a dimmed spinner over it that fades in and out with a
 * loading flag. The first overload reads its loading flag, its pull-to-refresh permission and its
 * refreshing flag from a view-state holder, and adds a pull-to-refresh gesture and indicator. The
 * second takes a plain loading flag and a content alignment. Both draw the content first and the
 * overlay after it, so the overlay sits on top.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder
import com.lanmefen.vzsportsapp.utils.compose.VstColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BoxWithLoading(
    modifier: Modifier = Modifier,
    state: VstBaseViewStateHolder,
    color: Color = state.colorConfig.clientPrimaryColor,
    size: Dp = 48.dp,
    paddingTop: Dp = 0.dp,
    onRefresh:() -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // The same flag feeds the pull state and the indicator below, so the refresh spinner stays
    // visible as long as the holder reports a refresh in progress.
    val pullState = state.isPullToRefreshLoadingVisible
    // Pulling past 60 dp and releasing calls onRefresh; while refreshing, the indicator rests 90
    // dp down.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pullState,
        onRefresh = onRefresh,
        refreshingOffset = 90.dp,
        refreshThreshold = 60.dp
    )
    // Passing allowPullToRefresh as the enabled flag turns the gesture off when refreshing isn't
    // allowed, and then() keeps the caller's modifiers ahead of it.
    Box(modifier = modifier.then(Modifier.pullRefresh(pullRefreshState, state.allowPullToRefresh))) {
        content()
        AnimatedVisibility(
            visible = state.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                color = color,
                size = size
            )
        }
        // The indicator is composed only when the gesture is enabled, so no indicator shows where
        // pulling can't happen.
        if(state.allowPullToRefresh) {
            PullRefreshIndicator(
                refreshing = state.isPullToRefreshLoadingVisible,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = paddingTop)
            )
        }
    }
}

@Composable
fun BoxWithLoading(
    modifier: Modifier = Modifier,
    loading: Boolean,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        content()
        AnimatedVisibility(
            visible = loading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // With no color or size given, this uses ProgressIndicator's defaults: the app's
            // primary color and 48 dp.
            ProgressIndicator(Modifier.fillMaxSize())
        }
    }
}

@Composable
fun ProgressIndicator(
    modifier: Modifier,
    color: Color = VstAppManager.colorConfigValue.clientPrimaryColor,
    backgroundColor: Color = VstColors.app_Black_a75,
    size: Dp = 48.dp
) {
    // The empty click handler keeps touches from reaching content behind the overlay
    Box(
        modifier = modifier
            .drawBehind { drawRect(backgroundColor) }
            .baseClickable { },
        contentAlignment = Alignment.Center
    ) {
        // The spinner keeps the given size and stays centred, however large the overlay that fills
        // its parent becomes.
        CircularProgressIndicator(
            modifier = Modifier.size(size),
            color = color
        )
    }
}
