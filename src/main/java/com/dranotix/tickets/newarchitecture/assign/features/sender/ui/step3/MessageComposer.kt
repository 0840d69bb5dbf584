/*
 * Side effect that shows the optional toast, launches the SMS or mail app with the message, then
 * calls onSent. It is keyed on the contact and the message, so it runs again only when one of them
 * changes, not on every recomposition.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.Contact

/**
 * Tells the member the tickets went (or were taken back) and opens their mail or SMS app with the
 * message for the assignee; [onSent] is called once the app was asked for.
 */
@Composable
internal fun MessageComposer(
    notificationAppLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    sentNotificationToastMessage: String?,
    onSent: () -> Unit,
    contact: Contact,
    mailOrSmsMessage: String?
) {
    val context = LocalContext.current
    LaunchedEffect(contact, mailOrSmsMessage) {
        sentNotificationToastMessage?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
        if (mailOrSmsMessage != null) {
            // Phone contacts get an smsto: URI with the text in "sms_body". Any other type is
            // treated as email and gets mailto: with EXTRA_TEXT.
            val intent = if (contact.type == Contact.Type.PHONE) {
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.info)).putExtra("sms_body", mailOrSmsMessage)
            } else {
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.info)).putExtra(Intent.EXTRA_TEXT, mailOrSmsMessage)
            }
            // Any exception from the launch is swallowed, so onSent below still runs. onSent also
            // runs when there is no message at all.
            runCatching { notificationAppLauncher.launch(intent) }
        }
        onSent()
    }
}
