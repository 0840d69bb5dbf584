/*
 * Holds shared composable lambdas as single instances: two render nothing, and one fills its
 * available space with a progress indicator.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ClassName")
internal object ComposableSingletonsVstBoxWithLoadingKt {
  // Renders nothing
  internal val lambda428406482: @Composable () -> Unit = {}

  // Renders nothing
  internal val lambda83786996: @Composable () -> Unit = {}

  /**
   * It takes an animated-visibility receiver, so it can be passed where animated-visibility
   * content is expected.
   */
  internal val lambda1165497345: @Composable AnimatedVisibilityScope.() -> Unit = {
    ProgressIndicator(modifier = Modifier.fillMaxSize())
  }
}
