/*
 * Shows one Airship Message Center message beneath a Compose toolbar, built on the library
 * MessageFragment. onCreateView inflates the binding, colors the root and builds the toolbar.
 * onViewCreated then pads the root above the navigation bar. The toolbar title comes from the
 * inbox entry for the fragment's messageId.
 */
package com.lanmefen.vzsportsapp.ui.airship.messageDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.ui.MessageFragment
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.shared.ToolbarTextWithBack
import com.lanmefen.vzsportsframework.databinding.VstFragmentAirshipMessageBinding

/**
 * Fragment for displaying an Airship message detail with a custom Compose toolbar.
 */
class VstAirshipMessageFragment : MessageFragment() {

    lateinit var binding: VstFragmentAirshipMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VstFragmentAirshipMessageBinding.inflate(inflater, container, false).apply {
            // Reads the color config once, so later emissions of the flow do not recolor this
            // view.
            root.setBackgroundColor(VstAppManager.colorConfigFlow.value.backgroundColor.toArgb())
        }
        // Must follow the binding assignment, since setupCompose reads binding.toolbarCompose.
        setupCompose()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
    }

    /**
     * Sets up the Compose toolbar.
     */
    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            // The config is collected as state, so a new toolbar config recomposes the toolbar.
            val toolbarState = VstAppManager.toolbarConfigFlow.collectAsState().value

            // When the inbox result is null, the title falls back to no text. Back taps do nothing
            // if the fragment has no activity.
            ToolbarTextWithBack(
                toolbarConfig = toolbarState,
                textProvider = {
                    MessageCenter.shared().inbox.getMessagePendingResult(messageId).result?.title.orEmpty()
                },
                onBackClicked = {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            )
        }
    }

    /**
     * Applies the bottom navigation bar inset as padding to the root view.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val root = binding.root
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Keeps the other paddings and sets the bottom to the nav bar inset, so a 48px bar
            // gives 48px of bottom padding.
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                bars.bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
