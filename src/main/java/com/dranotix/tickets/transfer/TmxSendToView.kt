/*
 * A fragment page whose only control is an "enter recipient" button. Tapping that button calls the
 * enclosing fragment through Callback. The fragment keeps no state of its own and reaches its host
 * only through parentFragment.
 */
package com.dranotix.tickets.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** "Send to" page of the transfer sheet: the recipient is entered by hand. */
class TmxSendToView : Fragment() {

    /** What the transfer sheet takes from its recipient pages. */
    interface Callback {
        fun setCountryCode(countryOption: CountryOption)
        fun setContactName(firstName: String?, lastName: String?)
        fun setContactEmailOrPhone(emailOrPhone: String)
        fun setContactEmail(email: String)
        fun setContactPhone(phone: String)
        fun resetContactDetails()
        fun onEnterRecipientSelected()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_view_send_to, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.tickets_btn_enter_recipient).setOnClickListener {
            (parentFragment as? Callback)?.apply {
                // Contact details are cleared before onEnterRecipientSelected so manual entry
                // starts from empty fields. Neither call happens when the parent fragment does not
                // implement Callback.
                resetContactDetails()
                onEnterRecipientSelected()
            }
        }
    }

    companion object {
        fun newInstance() = TmxSendToView()
    }
}
