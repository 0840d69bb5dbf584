/*
 * Shows an event's details: a view layout with pull-to-refresh, a progress overlay and a styled
 * web view for the description, plus two Compose areas for the toolbar and the base info. After
 * the view is created, the fragment sets colours, the refresh listener, the observers and the
 * Compose content, all driven by the view model's state. Compose state is turned into flows with
 * snapshotFlow so the classic views can follow it. Effects from the view model open a browser or
 * go back, and every collection is tied to the view lifecycle.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.i2asolutions.archiva.typewebview.Margin
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.toHexString
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.connection.NetworkStatus
import com.lanmefen.vzsportsapp.utils.deeplink.openBrowserScreen
import com.lanmefen.vzsportsapp.utils.deeplink.goBack
import com.lanmefen.vzsportsapp.utils.eventDetailsViewModelFactory
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstEventDetailsFragmentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class VstEventDetailsFragment :
    VstBaseFragment<VstEventDetailsViewModel>(VstEventDetailsViewModel::class.java) {

    /**
     * Set in onCreateContentView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: VstEventDetailsFragmentBinding
    override val viewModelFactory: ViewModelProvider.Factory =
        eventDetailsViewModelFactory

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VstEventDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step touches binding, so these calls rely on onCreateContentView having
        // already inflated it.
        setupView()
        setupListeners()
        setupObservers()
        setupCompose()
    }

    private fun setupListeners() {
        binding.swipeRefresh.setOnRefreshListener {
            // The spinner stays on only while connected. Offline it is cleared at once, but the
            // refresh event is still sent.
            binding.swipeRefresh.isRefreshing =
                viewModel.connectivityStatusFlow.value is NetworkStatus.Connected
            viewModel.handleBaseEvent(VstBaseEvent.Refresh(true))
        }
    }

    private fun setupView() {
        // The root takes the toolbar colour, while the description and main container take the
        // background colour.
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.toolbarColor.toArgb())
        val bgColor = VstAppManager.colorConfigValue.backgroundColor.toArgb()
        binding.description.setBackgroundColor(bgColor)
        binding.mainContainer.setBackgroundColor(bgColor)
    }

    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            // collectAsState recomposes the toolbar each time toolbarConfigFlow emits a new
            // config.
            ToolbarSponsorTeamLogoWithBack(
                onBackClicked = { viewModel.handleEvent(EventDetailsAction.OnBackClicked) },
                modifier = Modifier.statusBarsPadding(),
                toolbarConfig = viewModel.state.toolbarConfigFlow.collectAsState().value
            )
        }
        binding.baseInfoCompose.setContent {
            // Nothing is drawn while eventData is null. Because eventData is read inside the
            // composition, a later value recomposes this section.
            viewModel.state.eventData?.let {
                EventDetailsBaseInfoSection(
                    event = it,
                    colorConfig = viewModel.state.colorConfig,
                    eventHandler = viewModel::handleEvent
                )
            }
        }
    }

    private fun setupObservers() {
        // flowWithLifecycle, with its default STARTED state, stops collecting when the view drops
        // below STARTED and restarts it on return. So effects are handled only while the screen is
        // visible.
        viewModel.effectFlow.onEach {
            when (it) {
                is EventDetailsEffect.OpenLink -> {
                    openBrowserScreen(it.url)
                }

                EventDetailsEffect.GoBack -> {
                    goBack()
                }
            }
        }.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // snapshotFlow emits the current value first and then each distinct change. Every new
        // non-null event rebuilds and reloads the description, and nulls are skipped.
        snapshotFlow { viewModel.state.eventData }.onEach {
            if (it != null) setUpDescription(data = it)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        snapshotFlow { viewModel.state.isLoading }.onEach {
            // Keep the progress overlay shown a little longer before hiding it
            if (!it) delay(800)
            binding.progress.root.visibility = if (it) View.VISIBLE else View.GONE
        }.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        snapshotFlow { viewModel.state.isPullToRefreshLoadingVisible }.onEach {
            binding.swipeRefresh.isRefreshing = it
        }.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.connectivityStatusFlow.onEach {
            // Going offline clears both the spinner and the overlay whatever the state says. Later
            // state emissions can show them again.
            if (it is NetworkStatus.Disconnected) {
                binding.swipeRefresh.isRefreshing = false
                binding.progress.root.visibility = View.GONE
            }
        }.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setUpDescription(data: EventDataModel) {
        // JavaScript is switched on before any content is loaded into the web view.
        binding.description.settings.javaScriptEnabled = true
        binding.description.addFontStyle(
            font = R.font.montserrat_medium,
            tag = "body",
            size = 14f,
            sizeUnit = "px",
            lineHeight = -1f,
            letterSpacing = -1f,
            alignment = "left",
            colorHex = VstAppManager.colorConfigValue.mainTextColor.toHexString(),
            margin = Margin(margin = 0f)
        )
        // Links have no underline and use the client primary colour, converted to hex for CSS.
        binding.description.cssStyles["a"] =
            """a {
                text-decoration: none;
                color: ${VstAppManager.colorConfigValue.clientPrimaryColor.toHexString()};
                }"""
        // pre-wrap keeps the description's own line breaks and spacing inside paragraphs.
        binding.description.cssStyles["p"] =
            """p {
                margin-block: 12px;
                white-space: pre-wrap;
                }"""
        // Images are capped at the container size while keeping their own aspect ratio.
        binding.description.cssStyles["img"] =
            """img {
                max-width: 100%;
                max-height: 100%;
                width:auto;
                height:auto;
                }"""
        // The description is wrapped in a paragraph so the p rule above applies to it. A null
        // webUrl falls back to an empty base URL.
        binding.description.loadDataWithCustomStyles(
            data = "<p>${data.description}</p>",
            baseUrl = data.webUrl ?: "",
            debug = VstConfigurator.allowDebug
        )
    }
}
