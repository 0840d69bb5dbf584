/*
 * Recipient form fragment. On first creation it prefills the name and the email or phone from its
 * arguments. launchTicketSend checks the entries, hands a valid recipient to the transfer sheet,
 * then tells the sheet's presenter to transfer. The fields are bound in onViewCreated, so
 * launchTicketSend needs the view to exist first.
 */
package com.dranotix.tickets.transfer

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.network.TmxNetworkUtil

/**
 * Recipient page of the transfer sheet: first and last name, an email address or a phone number,
 * and an optional note.
 */
class TmxSendTicketsView : Fragment() {

    private lateinit var firstName: EditText
    private lateinit var lastName: EditText
    private lateinit var emailOrPhone: EditText
    private lateinit var note: EditText

    /**
     * Inflated without attaching, because the fragment manager adds the view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.tickets_view_send_tickets, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firstName = view.findViewById(R.id.tickets_et_first_name)
        lastName = view.findViewById(R.id.tickets_et_last_name)
        emailOrPhone = view.findViewById(R.id.tickets_et_email_or_phone)
        note = view.findViewById(R.id.tickets_et_note)
        // Prefilling only on first creation keeps any text the EditTexts restored after
        // recreation.
        if (savedInstanceState == null) {
            val args = requireArguments()
            firstName.setText(args.getString(ARG_FIRST_NAME))
            lastName.setText(args.getString(ARG_LAST_NAME))
            // A null or empty email falls back to the phone, for example email "" and phone "555
            // 1234" fills in "555 1234".
            emailOrPhone.setText(args.getString(ARG_EMAIL).takeUnless { it.isNullOrEmpty() } ?: args.getString(ARG_PHONE))
        }
    }

    /**
     * Checks the form, marking each field in error, hands a valid recipient to the sheet and starts
     * the transfer through the sheet's presenter.
     */
    suspend fun launchTicketSend(sheet: TmxTransferDialogView) {
        val valid = validate()
        // The fields go to the sheet only when the form is valid. The presenter is called either
        // way, with the valid flag and the connectivity state.
        if (valid) {
            sheet.setContactName(firstName.text.toString(), lastName.text.toString())
            try {
                sheet.setContactEmailOrPhone(emailOrPhone.text.toString().trim())
            } catch (e: NumberFormatException) {
                sheet.showNumberParseError()
                return
            }
            // A blank note is sent as null.
            sheet.setNote(note.text.toString().takeIf { it.isNotBlank() })
        }
        sheet.presenter.onTransferClicked(
            TmxNetworkUtil.isDeviceConnected(context),
            valid,
            sheet.initiateTransferListener
        )
    }

    private fun validate(): Boolean {
        // All three checks are built before any is applied, so every field gets its error set, or
        // cleared with null, instead of stopping at the first failure.
        val checks = listOf(
            firstName to if (firstName.text.isBlank()) R.string.tickets_transfer_error_first_name else null,
            lastName to if (lastName.text.isBlank()) R.string.tickets_transfer_error_last_name else null,
            emailOrPhone to contactError(emailOrPhone.text.toString().trim())
        )
        checks.forEach { (field, error) -> field.error = error?.let { getString(it) } }
        return checks.all { it.second == null }
    }

    /** An address needs the form of an email; anything else must be a phone number of 6 or more digits. */
    private fun contactError(contact: String): Int? = when {
        contact.isEmpty() -> R.string.tickets_transfer_error_contact
        // Any "@" makes the entry an email, so "ann@" fails as an email and never reaches the
        // phone check.
        contact.contains('@') ->
            if (Patterns.EMAIL_ADDRESS.matcher(contact).matches()) null else R.string.tickets_transfer_error_email
        // A phone needs at least 6 digits and only the characters "+-() .". For example, "+1 (555)
        // 0100" passes with 8 digits, "12345" has too few, and "555-abc" contains letters.
        contact.count { it.isDigit() } >= MIN_PHONE_DIGITS && contact.all { it.isDigit() || it in PHONE_SYMBOLS } -> null
        else -> R.string.tickets_transfer_error_phone
    }

    companion object {
        private const val ARG_FIRST_NAME = "first_name"
        private const val ARG_LAST_NAME = "last_name"
        private const val ARG_EMAIL = "email"
        private const val ARG_PHONE = "phone"
        private const val MIN_PHONE_DIGITS = 6
        private const val PHONE_SYMBOLS = "+-() ."

        fun getInstance(
            firstName: String?,
            lastName: String?,
            email: String?,
            phone: String?,
            selectedTickets: List<EventTicket>?
        ) = TmxSendTicketsView().apply {
            arguments = Bundle().apply {
                putString(ARG_FIRST_NAME, firstName)
                putString(ARG_LAST_NAME, lastName)
                putString(ARG_EMAIL, email)
                putString(ARG_PHONE, phone)
            }
        }
    }
}
