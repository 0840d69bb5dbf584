/*
 * Builds the sender view model from the intent extras, the stored HOST member, the host bridge,
 * and the ticket list the tickets screens left on disk. It renders the screen through
 * AssignSenderThemeContent. As the navigator, it ends the screen with a result code telling the
 * caller whether to start the plain transfer or return to the tickets.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.newarchitecture.assign.core.di.AssignInjector
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact.ContactsPrefsManagerImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.AssignSenderRepositoryImpl
import com.dranotix.tickets.newarchitecture.assign.features.sender.data.PhoneContactsSource
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.AssignInProgress
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.usecases.ContactValidator
import com.dranotix.tickets.newarchitecture.assign.features.sender.navigation.AssignSenderNavigator
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.AssignSenderViewModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.model.EventUI
import com.dranotix.tickets.util.PresenceSdkFileUtils

/**
 * The sender screen: the member says whether they attend, keeps tickets for themselves and their
 * dependants, and assigns the others. The event's tickets are read from [TICKETS_FILE], where the
 * tickets screens keep them.
 */
class AssignSenderActivity : ComponentActivity(), AssignSenderNavigator {

    /**
     * viewModels keeps one instance across configuration changes, so this initializer runs only
     * when no view model exists yet, and the file and extras are read once.
     */
    val viewModel: AssignSenderViewModel by viewModels {
        viewModelFactory {
            initializer {
                // Required: editAssign always sets a non-null event, and an intent without it
                // fails this cast.
                val event = intent.getSerializableExtra(EXTRA_EVENT) as EventUI
                // The stored member supplies the id that keys saved contacts, and a fallback
                // email.
                val memberInfo = UserInfoManager.getInstance(this@AssignSenderActivity)
                    .getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)
                // The bridge's current user is preferred; either source can be null, leaving the
                // validator with no sender email.
                val senderEmail = AssignInjector.getPSDKBridge()?.getCurrentUser()?.email ?: memberInfo?.email
                // eventTickets is whatever list was last written to TICKETS_FILE, so it is only
                // right if the tickets screens wrote this event's tickets first.
                AssignSenderViewModel(
                    event = event,
                    eventTickets = PresenceSdkFileUtils.retrieveTicketList(this@AssignSenderActivity, TICKETS_FILE),
                    assignInProgress = intent.getSerializableExtra(EXTRA_ASSIGN_IN_PROGRESS) as AssignInProgress?,
                    repository = AssignSenderRepositoryImpl(applicationContext),
                    validator = ContactValidator(senderEmail, null, Patterns.EMAIL_ADDRESS),
                    contacts = ContactsPrefsManagerImpl(applicationContext, memberInfo?.memberId.orEmpty()),
                    readContacts = PhoneContactsSource(applicationContext)::read
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AssignSenderThemeContent(activity = this)
        }
    }

    /** Back to the tickets screen, which starts the plain transfer. */
    override fun toTransfer() {
        // The caller tells this code apart from RESULT_OK and RESULT_CANCELED to decide to start
        // the transfer itself.
        setResult(RESULT_START_TRANSFER)
        finish()
    }

    override fun toMyTicketsScreen() {
        // Reports a finished assignment; back-pressing instead leaves the default RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * The file name is shared with the tickets screens, which must write the list before this
         * activity starts.
         */
        const val TICKETS_FILE = "presence_sdk_tickets_for_barcode_view.ser"
        /**
         * Offset from RESULT_FIRST_USER so it can't clash with the platform's own result codes.
         */
        const val RESULT_START_TRANSFER = RESULT_FIRST_USER + 1
        private const val EXTRA_EVENT = "assign_event"
        private const val EXTRA_ASSIGN_IN_PROGRESS = "assign_in_progress"

        /**
         * assignInProgress may be null; it is then read back as null and handed to the view model
         * that way.
         */
        fun editAssign(context: Context, data: EventUI, assignInProgress: AssignInProgress?): Intent =
            Intent(context, AssignSenderActivity::class.java)
                .putExtra(EXTRA_EVENT, data)
                .putExtra(EXTRA_ASSIGN_IN_PROGRESS, assignInProgress)
    }
}
