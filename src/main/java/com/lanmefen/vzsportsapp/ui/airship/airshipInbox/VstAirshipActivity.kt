/*
 * Activity that hosts the message center navigation graph in a NavHostFragment. On first creation
 * it adds that host synchronously, then launches openMessageOfExtra on the activity's lifecycle
 * scope. The back callback pops the nav back stack and calls closeInbox only when nothing was
 * popped. The top-level suspend extensions reach the activity through binding, so binding must be
 * set before either of them runs.
 */
package com.lanmefen.vzsportsapp.ui.airship.airshipInbox

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.lanmefen.vzsportsapp.extensions.finishSafe
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstActivityAirshipBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The message center: the inbox and its messages in the vst_airship_navigation graph. An "mID"
 * extra opens that message over the inbox; back from the inbox closes the activity.
 */
class VstAirshipActivity : VstBaseActivity() {

    lateinit var binding: VstActivityAirshipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VstActivityAirshipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the nav host and its back stack, so the host
        // isn't added again and the message isn't reopened.
        if (savedInstanceState == null) {
            // commitNow attaches the host before the coroutine looks up its NavController from
            // binding.container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NavHostFragment.create(R.navigation.vst_airship_navigation))
                .commitNow()
            lifecycleScope.launch { openMessageOfExtra() }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!Navigation.findNavController(binding.container).popBackStack()) {
                    lifecycleScope.launch { closeInbox() }
                }
            }
        })
    }
}

internal suspend fun VstAirshipActivity.openMessageOfExtra() {
    // The wait runs on lifecycleScope, so the navigation is cancelled if the activity is destroyed
    // first.
    delay(300)
    // Only a non-blank "mID" extra opens that message; a missing or blank one leaves the inbox as
    // it is.
    intent.extras?.getString("mID")?.let { messageID ->
        if (messageID.isNotBlank()) {
            val bundle = Bundle()
            bundle.putString("message_id", messageID)
            val navController = Navigation.findNavController(binding.container)
            navController.navigate(R.id.action_airshipInboxFragment_to_airshipMessageFragment, bundle)
        }
    }
}

internal suspend fun VstAirshipActivity.closeInbox() {
    // Closes the activity via the finishSafe extension rather than finish directly.
    finishSafe()
}
