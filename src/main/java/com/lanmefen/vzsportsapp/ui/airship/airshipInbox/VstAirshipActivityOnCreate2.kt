package com.lanmefen.vzsportsapp.ui.airship.airshipInbox

import android.os.Bundle
import androidx.navigation.Navigation
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.delay

internal suspend fun VstAirshipActivity.onCreate2() {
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
