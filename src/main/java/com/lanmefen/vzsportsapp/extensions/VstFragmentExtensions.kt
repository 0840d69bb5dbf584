package com.lanmefen.vzsportsapp.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.utils.compose.AppCustomMaterialTheme
import com.lanmefen.vzsportsframework.databinding.VstContainerComposeBinding

/**
 * Create a [ComposeView] to be used as content of a Fragment.
 *
 * You should only call this function in [Fragment.onCreateView]; view state must be created
 * only when [Fragment.onCreateView] is called, not when the Fragment class is instantiated, otherwise
 * the views will not be cleared when the Fragment's configuration change or it's lifecycle state changes.
 *
 * The Compose [content] takes the height of the parent container, meaning it will be as big as
 * possible. If you want your content to have a specific height (e.g. [wrap_content]) then you should
 * wrap the composable inside a layout (e.g. [Column], [Box], [Surface], [LazyColumn], [LazyRow]...)
 * with the desired height (e.g. [Modifier.height]] or [Modifier.wrapContentHeight]).
 */
fun Fragment.createComposeContainerView(
    themeColorConfig: VstColorConfig? = null,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = {}
): ComposeView {
    val view = ComposeView(requireContext())
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    view.fitsSystemWindows = false
    // A given colour resource wins; otherwise the current app background colour is read once, so
    // later colour changes do not repaint this view.
    view.setBackgroundColor(
        backgroundColorRes?.let { ContextCompat.getColor(requireContext(), it) }
            ?: VstAppManager.colorConfigFlow.value.backgroundColor.toArgb()
    )
    // The content is set only once the view has been measured
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // Without this removal every later layout pass would call setContent again and
                // rebuild the composition.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.setContent {
                    AppCustomMaterialTheme(themeColorConfig, content)
                }
            }
        }
    })
    // Disposal follows the view lifecycle, not the Fragment, so the composition is torn down when
    // the view is destroyed while the Fragment instance may live on.
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
    return view
}

fun Fragment.createComposeContainerView(
    themeColorConfig: VstColorConfig? = null,
    container: ViewGroup?,
    backgroundColorRes: Int? = null,
    content: @Composable () -> Unit = {}
): View {
    // The binding is inflated with attachToRoot false; the caller's container adds the returned
    // root itself.
    val binding = VstContainerComposeBinding.inflate(LayoutInflater.from(requireContext()), container, false)
    val root = binding.root
    // Fix the compose container to the measured height before setting the content
    root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The measured-size check skips layout passes where the view is still 0 by 0; the
            // listener stays registered until a pass with a real size arrives, so content may
            // never be set if the root is never laid out with a non-zero size.
            if (root.measuredWidth > 0 && root.measuredHeight > 0) {
                // Removing the listener first keeps the height from being pinned and the content
                // from being set again on later layout passes.
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Pinning the container to its current pixel height keeps later content from
                    // resizing it, for example a measured 1200px stays 1200px however tall the
                    // composable wants to be.
                    height = binding.container.height
                }
                binding.container.setContent {
                    AppCustomMaterialTheme(themeColorConfig, content)
                }
            }
        }
    })
    binding.container.setBackgroundColor(
        backgroundColorRes?.let { ContextCompat.getColor(requireContext(), it) }
            ?: VstAppManager.colorConfigFlow.value.backgroundColor.toArgb()
    )
    binding.container.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
    return binding.root
}

fun Fragment.showNotImplementedMessage() {
    this.activity?.let {
        it.showNotImplementedMessage()
    }
}
