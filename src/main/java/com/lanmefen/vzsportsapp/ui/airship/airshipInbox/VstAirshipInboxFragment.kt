/*
 * A Message Center screen that inflates its own layout, paints the background from the app color
 * config and draws a Compose toolbar whose back button goes through the activity's back
 * dispatcher. Once the view exists, it pads the root by the navigation-bar inset and builds a
 * click listener that navigates to the message screen with the message id and title. The binding
 * is set in onCreateView, which runs before onViewCreated.
 */
package com.lanmefen.vzsportsapp.ui.airship.airshipInbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.Navigation
import com.urbanairship.messagecenter.ui.MessageCenterFragment
import com.urbanairship.messagecenter.ui.MessageListFragment
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.shared.ToolbarTextWithBack
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentAirshipBinding

class VstAirshipInboxFragment : MessageCenterFragment() {

    lateinit var binding: VstFragmentAirshipBinding

    /**
     * Set only in showMessageExternally, so reading it before onViewCreated throws.
     */
    lateinit var onMessageClickListener: MessageListFragment.OnMessageClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VstFragmentAirshipBinding.inflate(inflater, container, false)
        // The Compose color is converted to an ARGB int because a plain View needs one.
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        setupCompose()
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        showMessageExternally()
    }
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, so a 48px navigation bar gives bottom padding 48.
            // The other sides keep their existing values, and the insets are returned unconsumed.
            binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, systemBarsInsets.bottom)
            insets
        }
    }
    private fun setupCompose() {
        binding.toolbarCompose.setContent {
            // Collecting the flow as state makes the toolbar recompose whenever the config emits.
            ToolbarTextWithBack(
                VstAppManager.toolbarConfigFlow.collectAsState().value,
                textProvider = {
                    getString(R.string.vst_inbox)
                }, onBackClicked = {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                })
        }
    }
    private fun showMessageExternally() {
        onMessageClickListener = MessageListFragment.OnMessageClickListener { message ->
            val navController = Navigation.findNavController(binding.root)
            navController.navigate(
                R.id.action_airshipInboxFragment_to_airshipMessageFragment,
                bundleOf(
                    "message_id" to message.id,
                    "message_title" to message.title
                )
            )
        }
    }
}
