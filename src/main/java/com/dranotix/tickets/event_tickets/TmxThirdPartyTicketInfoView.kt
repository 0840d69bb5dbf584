/*
 * Hosts third-party ticket information in an activity. On creation it sets its inflated layout and
 * asks a presenter, built with this activity, to refresh, and loadThirdPartyTicketInfoView places
 * a TmxNotificationInfoView fragment built from a Bundle into the layout's container.
 */
package com.dranotix.tickets.event_tickets

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.MaterialToolbar
import com.dranotix.tickets.R
import com.dranotix.tickets.base.TmxBaseActivity
import com.dranotix.tickets.common.TmxNotificationInfoView
import com.dranotix.tickets.databinding.TicketsActivityThirdpartyTicketInfoBinding

class TmxThirdPartyTicketInfoView : TmxBaseActivity() {

    /**
     * binding and toolbarView are both lazy, so whichever is accessed first inflates the layout,
     * and the same binding is reused afterwards.
     */
    private val binding by lazy { TicketsActivityThirdpartyTicketInfoBinding.inflate(layoutInflater) }
    private val presenter by lazy { TmxThirdPartyTicketInfoPresenter(this) }

    private val toolbarView: MaterialToolbar by lazy { binding.ticketsTbThirdPartyTicketInfo }

    override fun getToolbar(): MaterialToolbar {
        return toolbarView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs after setContentView, so any fragment the presenter loads already has its container
        // in place.
        presenter.refreshView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this activity rather than going through the base handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadThirdPartyTicketInfoView(bundle: Bundle?, tag: String?) {
        val thirdPartyTicketInfoFragment: Fragment = TmxNotificationInfoView.newInstance(bundle)
        // replace removes any fragment already in the container, and the tag lets it be found
        // later with findFragmentByTag.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.tickets_fl_third_party_ticket_info,
                thirdPartyTicketInfoFragment,
                tag
            )
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }
}
