/*
 * Shows a story's web link in a WebView under a Compose toolbar and handles full-screen video
 * played from that page. The chrome client's callback gets a flag: when it is true, the WebView's
 * height is pinned once, the root turns black and the back callback is enabled. When the flag is
 * false, the configured background returns and back handling is disabled. While the callback is
 * enabled, system back calls onHideCustomView on the chrome client. The insets listener pads the
 * root by the navigation bar height and passes the same value to the chrome client.
 */
package com.lanmefen.vzsportsapp.ui.media.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.media.MediaAction
import com.lanmefen.vzsportsapp.ui.media.storyDetails.VstCustomWebChromeClient
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.utils.CustomWebClient
import com.lanmefen.vzsportsapp.utils.base.VstBaseMediaFragment
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsframework.databinding.VstFragmentMediaBrowserBinding

class VstMediaBrowserFragment : VstBaseMediaFragment() {
    /**
     * Starts true so the height is pinned only the first time the flag is true.
     */
    private var overrideHeight = true

    /**
     * Lazy because its callback uses backPressedCallback, which is declared below it. The first
     * call to it comes from view setup.
     */
    private val customWebChromeClient by lazy {
        VstCustomWebChromeClient(requireActivity()) {
            if (it && overrideHeight) {
                //
                // get the height of the description webview. Update the size;
                // so, it does NOT get bigger when playing full screen videos
                //
                binding.description.apply {
                    val param = layoutParams as ViewGroup.MarginLayoutParams
                    param.height = binding.description.measuredHeight
                    layoutParams = param
                }
                // Later full-screen entries keep the height that was pinned on the first one.
                overrideHeight = false
            }

            binding.root.setBackgroundColor(if (!it)
                VstAppManager.colorConfigValue.backgroundColor.toArgb()
            else
                VstColors.app_Black.toArgb()
            )
            // System back is intercepted only while the flag is true.
            backPressedCallback.isEnabled = it
        }
    }

    //
    // intercept system back button ONLY if we are in full screen
    //
    private val backPressedCallback = object : OnBackPressedCallback(false) {

        override fun handleOnBackPressed() {
            hideFullScreen()
        }
    }

    private lateinit var binding: VstFragmentMediaBrowserBinding

    override fun onCreateContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = VstFragmentMediaBrowserBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupView()
        setUpDescription()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts disabled. Because the fragment is passed as the lifecycle owner, the callback is
        // removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    private fun setupView() {
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())

        //
        // compose toolbar
        //
        binding.toolbarContainer.setContent {
            // Read directly from state, so it is not collected as a flow the way the toolbar
            // config is.
            val colorConfig = viewModel.state.colorConfig

            Box(
                modifier = Modifier
                    .background(colorConfig.toolbarColor)
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // collectAsState recomposes the toolbar each time the flow emits a new config.
                val config = viewModel.state.toolbarConfigFlow
                    .collectAsState().value

                ToolbarSponsorTeamLogoWithBack(
                    toolbarConfig = config,
                    onBackClicked = { viewModel.handleAction(MediaAction.OnBackClicked) })
            }
        }
    }

    private fun setUpDescription() {
        binding.description.apply {
            settings.javaScriptEnabled = true
            webChromeClient = customWebChromeClient
            // The progress view is shown when a page starts loading and hidden when it finishes.
            webViewClient = CustomWebClient(
                pageFinished = { _: WebView?, _: String? ->
                    binding.progressView.root.visibility = View.GONE
                },
                pageStarted = { _, _, _ ->
                    binding.progressView.root.visibility = View.VISIBLE
                })
            loadUrl(viewModel.storyData?.webLink ?: "")
        }
    }


    private fun setupWindowInsets() {
        //
        // adjust insets for bottom nav bar.
        //
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only the bottom padding changes. It becomes the navigation bar inset, so content
            // stays above the bar.
            binding.root.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                inset
            )
            // Gives the chrome client the same bottom inset as the root.
            customWebChromeClient.updateBottomPadding(inset)
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    private fun hideFullScreen() {
        customWebChromeClient.onHideCustomView()
    }
}
