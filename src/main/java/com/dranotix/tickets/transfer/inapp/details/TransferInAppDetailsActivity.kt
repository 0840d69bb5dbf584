/*
 * Shows the details of one transfer invite that is passed in through an intent extra, with accept
 * and deny actions. Dependencies come from a lazily created DI factory bound to this activity and
 * the shared request queue. Accept sends the invite's ids and source to the screen controller,
 * while deny and the toolbar's back button just close the screen. Listening for the invite and
 * observing polling start on every create, whether or not an event was supplied.
 */
package com.dranotix.tickets.transfer.inapp.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.dranotix.tickets.R
import com.dranotix.tickets.base.TmxBaseActivity
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.transfer.inapp.common.widget.ButtonAcceptInvite
import com.dranotix.tickets.transfer.inapp.details.di.EventDetailsDIFactory
import com.dranotix.tickets.transfer.inapp.details.ui.model.EventDetailUIModel
import com.dranotix.tickets.transfer.inapp.invites.presentation.InvitesState

class TransferInAppDetailsActivity : TmxBaseActivity() {

    private val diFactory by lazy { EventDetailsDIFactory(this, TmxNetworkRequestQueue.getInstance(this)) }

    /**
     * This is null when the extra is missing or is another type. In that case no details are shown
     * and the accept button gets no listener.
     */
    private val event: EventDetailUIModel? by lazy { intent.extras?.getSerializable(EXTRA_EVENT_DETAILS) as? EventDetailUIModel }

    private val toolbarView by lazy { findViewById<MaterialToolbar>(R.id.tickets_tb_transfer_inapp_details) }

    override fun getToolbar() = toolbarView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.tickets_fragment_transfer_inapp_details)
        super.onCreate(savedInstanceState)

        toolbar.setNavigationOnClickListener {
            InvitesState()
            finish()
        }

        if (event != null) {
            diFactory.uiActions.showDetails(event!!)
            findViewById<ButtonAcceptInvite>(R.id.tickets_transfer_inapp_details_accept_button).setOnClickListener {
                with(event!!) {
                    diFactory.screenController.acceptTicket(inviteId, eventId, orderId, source)
                }
            }
        }

        val denyButton = findViewById<View>(R.id.tickets_transfer_inapp_details_deny_button)
        denyButton.setOnClickListener {
            InvitesState()
            finish()
        }

        diFactory.screenController.listenInvite()

        diFactory.screenController.observePolling()
    }

    companion object {

        const val EXTRA_EVENT_DETAILS = "EVENT_DETAILS"

        /**
         * Starts the activity instead of returning an instance. The model travels as a
         * Serializable extra, under the same key that the activity reads back.
         */
        fun newInstance(from: Fragment, eventDetails: EventDetailUIModel) {
            val intent = Intent(from.activity, TransferInAppDetailsActivity::class.java)
                .apply {
                    putExtra(EXTRA_EVENT_DETAILS, eventDetails)
                }

            from.startActivity(intent)
        }
    }
}
