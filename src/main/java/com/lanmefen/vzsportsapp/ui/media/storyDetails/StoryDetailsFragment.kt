/*
 * Shows one story's details in three parts: a Compose toolbar, a Compose header with the story
 * info and a share action, and a WebView that renders the story HTML with injected CSS. A lazily
 * created chrome client reports full-screen changes of web content. On each change the fragment
 * swaps the root background and turns on a back-press callback that leaves full screen. The first
 * time full screen starts, it also pins the description's height. Navigation-bar insets become
 * bottom padding on both the root view and the chrome client, and the binding must be inflated in
 * onCreateContentView before onViewCreated uses it.
 */
package com.lanmefen.vzsportsapp.ui.media.storyDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.i2asolutions.archiva.typewebview.Margin
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.toHexString
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.media.MediaAction
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseMediaFragment
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentStoryDetailsBinding

class StoryDetailsFragment : VstBaseMediaFragment() {

    private lateinit var binding: VstFragmentStoryDetailsBinding

    /**
     * Starts true and is cleared the first time full screen turns on, so the description height is
     * pinned at most once per fragment instance.
     */
    private var overrideHeight = true
    /**
     * Lazy because requireActivity() only works once the fragment is attached; its first access
     * happens in setUpDescription during onCreateContentView.
     */
    private val customWebChromeClient: VstCustomWebChromeClient by lazy {
        VstCustomWebChromeClient(
            activity = requireActivity(),
            onFullScreenStateChange = { isEnabled ->
                if (isEnabled) {
                    // The measured pixel height replaces the height the layout params held before,
                    // and it stays at that value after full screen ends.
                    if (overrideHeight) {
                        // Set to real measured height
                        binding.description.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            height = binding.description.measuredHeight
                        }
                        overrideHeight = false
                    }
                }
                binding.root.setBackgroundColor(if (isEnabled) VstColors.app_Black.toArgb() else VstAppManager.colorConfigValue.backgroundColor.toArgb())
                backPressedCallback.isEnabled = isEnabled
            }
        )
    }

    /**
     * Created disabled, so a normal Back leaves the screen until full-screen mode enables this
     * callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideFullScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed from the dispatcher when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VstFragmentStoryDetailsBinding.inflate(inflater, container, false)
        // Root and description get the same configured background, so the WebView area does not
        // show a different color.
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        binding.description.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())

        // This must run after binding is assigned, because it reads binding.description and
        // creates the chrome client.
        setUpDescription()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupCompose()
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.updatePadding(bottom = systemBars.bottom)
            // The chrome client gets the same bottom value, so its full-screen content can also
            // clear the navigation bar.
            customWebChromeClient.updateBottomPadding(systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupCompose() {
        binding.toolbarContainer.setContent {
            val colorConfig = viewModel.state.colorConfig
            Box(modifier = Modifier
                .background(colorConfig.toolbarColor)
                .statusBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Collected as state, so the toolbar recomposes each time the flow emits a new
                // config.
                val toolbarConfig = viewModel.state.toolbarConfigFlow.collectAsState().value
                ToolbarSponsorTeamLogoWithBack(
                    onBackClicked = { viewModel.handleAction(MediaAction.OnBackClicked) },
                    toolbarConfig = toolbarConfig
                )
            }
        }

        binding.storyDetailsContainer.setContent {
            val colorConfig = viewModel.state.colorConfig
            val storyData = viewModel.storyData

            // With no story data, the header area stays empty.
            if (storyData != null) {
                BaseMediaInfo(
                    colorConfig = colorConfig,
                    story = storyData,
                    showPicture = true,
                    onShareClicked = {
                        viewModel.handleAction(MediaAction.ShareClicked(storyData))
                    }
                )
            }
        }
    }

    private fun setUpDescription() {
        binding.description.apply {
            // JavaScript is turned on so scripts embedded in the story HTML can run.
            settings.javaScriptEnabled = true
            webChromeClient = customWebChromeClient
            addFontStyle(
                font = R.font.montserrat_medium,
                tag = "body",
                size = 14f,
                sizeUnit = "px",
                lineHeight = -1f,
                letterSpacing = -1f,
                alignment = "left",
                colorHex = VstAppManager.colorConfigValue.mainTextColor.toHexString(),
                margin = Margin(0f)
            )
            // Links are drawn in the client primary color without an underline.
            cssStyles["a"] = """a {
                text-decoration: none;
                color: ${VstAppManager.colorConfigValue.clientPrimaryColor.toHexString()};
                }"""

            cssStyles["p"] = """p {
                margin-block: 12px;                
                }"""

            // Images shrink to fit the WebView width, and auto sizes keep their aspect ratio.
            cssStyles["img"] = """img {
                max-width: 100%;
                max-height: 100%;
                width:auto;
                height:auto;
                }"""

            // A null story loads an empty document with an empty base URL instead of failing.
            loadDataWithCustomStyles(
                data = viewModel.storyData?.content ?: "",
                baseUrl = viewModel.storyData?.url ?: "",
                debug = VstConfigurator.allowDebug
            )
        }
    }

    private fun hideFullScreen() {
        // Back press during full screen goes to the chrome client's own custom-view hide handling.
        customWebChromeClient.onHideCustomView()
    }
}
