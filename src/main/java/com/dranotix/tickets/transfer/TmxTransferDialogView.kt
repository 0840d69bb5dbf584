/*
 * Runs a bottom-sheet dialog that takes tickets through three transfer pages: seat selection,
 * recipient entry and a final send step. A presenter, built over a model that holds the email
 * pattern, request queue, stored ticket list, details repo and user info, decides which page comes
 * next and calls the show methods here. Each show method records the page, rewires the back and
 * forward controls and swaps the child fragment. Child fragments report choices through
 * setSelectedTickets, setNote and the TmxSendToView.Callback methods, which pass them to the
 * presenter. Errors and dismissal reach the parent fragment only when it implements
 * TmxInitiateTransferListener.
 */
package com.dranotix.tickets.transfer

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dranotix.tickets.R
import com.dranotix.tickets.base.TmxBaseBottomSheetFragment
import com.dranotix.tickets.common.TmxSpecificSeatSelectionView
import com.dranotix.tickets.databinding.TicketsFragmentBaseBottomSheetBinding
import com.dranotix.tickets.event_tickets.EventTicketsInterface
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.moreticketactions.getTicketIdsFromEventTickets
import com.dranotix.tickets.moreticketactions.subscribeMoreTicketActions
import com.dranotix.tickets.network.TmxNetworkRequestQueue
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DialogUtils
import com.dranotix.tickets.util.Log
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.dranotix.tickets.util.TmxToast
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class TmxTransferDialogView : TmxBaseBottomSheetFragment(),
    TmxTransferDialogContract.View,
    TmxSendToView.Callback
{

    // Comes from the "event_tickets" argument and is null when getInstance received no arguments.
    private val fileName: String? by lazy {
        arguments?.getString("event_tickets")
    }

    // Reads the ticket list from the file named by fileName; the first access happens when the
    // model is built.
    private val tickets by lazy {
        PresenceSdkFileUtils.retrieveTicketList(context, fileName)
    }

    private val userInfoManager: UserInfoManager by lazy {
        UserInfoManager.getInstance(requireContext())
    }

    private val transferDetailsRepo: TmxTransferDetailsRepo by lazy {
        TmxTransferDetailsRepoImpl(context)
    }

    // Building the presenter forces the model, which in turn forces tickets, requestQueue and the
    // repos. Because some of these call requireContext, the first access must come after the
    // fragment is attached.
    internal val presenter: TmxTransferDialogPresenter by lazy {
        TmxTransferDialogPresenter(
            model
        )
    }

    private val model: TmxTransferDialogModel by lazy {
        TmxTransferDialogModel(
            requireContext(),
            emailPattern,
            requestQueue,
            tickets,
            transferDetailsRepo,
            userInfoManager)
    }

    // The cast runs once, and its result or null is cached. When the parent fragment does not
    // implement the listener, every later error and dismiss callback is skipped.
    internal val initiateTransferListener: TmxInitiateTransferListener? by lazy {
        try {
            parentFragment as TmxInitiateTransferListener
        } catch (e: ClassCastException) {
            Log.e(TAG, "TmxTicketsPagerView must implement TmxInitiateTransferListener", e)
            null
        }
    }

    private val emailPattern: Pattern by lazy {
        Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    }

    private val requestQueue: TmxNetworkRequestQueue by lazy {
        TmxNetworkRequestQueue.getInstance(requireContext())
    }

    // Holds the page currently shown. It stays null until the presenter shows the first page, and
    // the back key listener reads it.
    private var page: TransferPage? = null

    // Holds the last fragment passed to showFragment. The initiate button acts only while this is
    // a TmxSendTicketsView.
    private var childFragment: Fragment? = null

    private lateinit var binding: TicketsFragmentBaseBottomSheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TicketsFragmentBaseBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setView comes before start so the presenter has a view to call once it begins choosing
        // pages.
        presenter.setView(this)
        presenter.start()

        subscribeMoreTicketActions(this)

        setHeight(HIGH_DIALOG)
        // The send runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed. On any page other than send tickets, the click does nothing.
        binding.ticketsBtnInitiateTransfer.setOnClickListener {
            (childFragment as? TmxSendTicketsView)?.let { sendTicketsView ->
                lifecycleScope.launch {
                    sendTicketsView.launchTicketSend(this@TmxTransferDialogView)
                }
            }
        }
        CommonUtils.changeButtonsToBranding(requireContext(), binding.ticketsBtnInitiateTransfer)

        binding.ticketsTvBack.setOnClickListener {
            presenter.backToSeatsTapped()
        }
        // Sets the initial label and handler. The show methods later re-set the handler and
        // visibility for each page.
        binding.ticketsTvForward.apply {
            setText(R.string.tickets_transfer_send_to)
            setOnClickListener{
                nextScreen()
            }
        }

        // Consume the back press on the send-to and send-tickets pages
        requireDialog().setOnKeyListener { _, i, keyEvent ->
            var consumed = false
            // Handling only ACTION_DOWN makes one press count once. On send to and send tickets,
            // returning true keeps the dialog open. On seat selection, or before any page is
            // shown, false lets the default back action dismiss the sheet.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN) {
                val page = page
                consumed = when (page) {
                    TransferPage.PAGE_SEAT_SELECTION -> false
                    TransferPage.PAGE_SEND_TO,
                    TransferPage.PAGE_SEND_TICKETS -> true
                    null -> false
                }
            }
            consumed
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, whether the dialog closes by back press, drag or
        // dismissWithStateLoss.
        initiateTransferListener?.onTransferDismissed()
    }


    // TmxTransferDialogContract.View functions

    override fun showSeatSelectionFragment(eventTickets: List<EventTicket>?) {
        // Dragging stays enabled on seat selection and send to, and showSendTicketsFragment turns
        // it off.
        enableDragging()
        page = TransferPage.PAGE_SEAT_SELECTION
        binding.ticketsTvBack.visibility = View.GONE
        binding.ticketsTvForward.apply {
            visibility = View.VISIBLE
            // Forward stays disabled until setSelectedTickets reports at least one ticket.
            isEnabled = false
            setOnClickListener {
                nextScreen()
            }
        }
        // The seat selection fragment receives only the file name, so the list is written before
        // that fragment is created and later reads it.
        PresenceSdkFileUtils.storeTicketList(
            context,
            eventTickets,
            "presence_sdk_tickets_for_barcode_view.ser"
        )
        showFragment(TmxSpecificSeatSelectionView.newInstanceWithoutPreselectedSeats(
            "presence_sdk_tickets_for_barcode_view.ser",
            TmxSpecificSeatSelectionView.TicketOperation.TRANSFER
        ))
    }


    // Same flow as showSeatSelectionFragment, but also passes the ids of the already chosen
    // tickets and the group key. The ids are null when selectedTickets is null.
    override fun showSeatSelectionFragmentWithPreselectedSeats(
        eventTickets: List<EventTicket>?,
        selectedTickets: List<EventTicket>?,
        selectedGroupKey: String?
    ) {
        enableDragging()
        page = TransferPage.PAGE_SEAT_SELECTION

        binding.ticketsTvBack.visibility = View.GONE
        binding.ticketsTvForward.apply{
            visibility = View.VISIBLE
            isEnabled = false
            setOnClickListener {
                nextScreen()
            }
        }

        PresenceSdkFileUtils.storeTicketList(
            context,
            eventTickets,
            "presence_sdk_tickets_for_barcode_view.ser"
        )

        showFragment(
            TmxSpecificSeatSelectionView.newInstanceWithPreselectedSeats(
                "presence_sdk_tickets_for_barcode_view.ser",
                TmxSpecificSeatSelectionView.TicketOperation.TRANSFER,
                selectedTickets?.let { getTicketIdsFromEventTickets(it) },
                selectedGroupKey
            ))
    }


    // While progress is shown, the dialog is locked and a clickable overlay covers the content. A
    // clickable view consumes touches, so taps do not reach the buttons underneath.
    override fun showProgress(progress: Boolean) {
        setDialogLocked(progress)
        binding.ticketsFlProgress.visibility =
            if (progress) View.VISIBLE else
                View.GONE
        binding.ticketsResellOverlayMain.apply {
            visibility = if (progress) View.VISIBLE else View.GONE
            isClickable = progress

        }
    }


    override fun showErrorMessageToRetry() {
        // Only the label changes; the existing click listener performs the retry.
        binding.ticketsBtnInitiateTransfer.setText(R.string.tickets_transfer_initiate_retry)
    }


    override fun showOfflineError() {
        TmxToast.showLong(
            context,
            R.string.tickets_tmx_error_view_offline_error
        )
    }


    override fun dismissWithStateLoss() {
        // Unlike a plain dismiss, this does not throw if the fragment state has already been
        // saved.
        dismissAllowingStateLoss()
    }


    override fun showError(error: TmxTransferError?) {
        // A null error is dropped and nothing is reported.
        if (error != null) {
            initiateTransferListener?.onTransferInitiateError(error)
        }
    }


    // Hides the count message and the initiate button, which belong to other pages. Back goes
    // through the presenter to seat selection.
    override fun showSendToFragment() {
        enableDragging()
        page = TransferPage.PAGE_SEND_TO
        binding.ticketsTvMessageSend.visibility = View.GONE
        binding.ticketsBtnInitiateTransfer.visibility = View.GONE
        binding.ticketsTvBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                presenter.backToSeatsTapped()
            }
        }
        binding.ticketsTvForward.apply {
            visibility = View.GONE
            announceForAccessibility(getString(R.string.tickets_transfer_send_to))
        }
        showFragment(TmxSendToView.newInstance())
    }


    override fun showSendTicketsFragment(
        firstName: String?,
        lastName: String?,
        email: String?,
        phone: String?,
        selectedTickets: List<EventTicket>?
    ) {
        // Dragging is turned off on the final page, where the initiate button is made visible.
        disableDragging()
        page = TransferPage.PAGE_SEND_TICKETS
        binding.ticketsBtnInitiateTransfer.visibility = View.VISIBLE
        binding.ticketsTvBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                nextScreen()
            }
        }

        binding.ticketsTvForward.apply{
            visibility = View.GONE
            announceForAccessibility(getString(R.string.tickets_transfer_send_tickets))
        }
        showFragment(
            TmxSendTicketsView.getInstance(
                firstName,
                lastName,
                email,
                phone,
                selectedTickets
            )
        )
    }

    // Using replace keeps a single child in the container. childFragment is updated at once, while
    // the commit itself runs asynchronously.
    private fun showFragment(fragment: Fragment) {
        childFragment = fragment
        childFragmentManager.beginTransaction()
            .replace(R.id.tickets_fragments_container, fragment)
            .commit()
    }


    override fun showNeedDifferentRecipientDialog() {
        DialogUtils.showNeedDifferentRecipientDialog(requireContext(), null)
    }


    // Called with the current selection. For 3 tickets, the button and message use the plural form
    // with 3, the message is shown and forward is enabled. For 0 tickets, the message is hidden
    // and forward is disabled. The selection and group key are then stored in the presenter.
    fun setSelectedTickets(
        eventTickets: List<EventTicket>,
        selectedGroupKey: String?
    ) {
        val ticketCount = eventTickets.size
        binding.ticketsBtnInitiateTransfer.text =
            resources.getQuantityString(R.plurals.tickets_button_text_send_tickets_plural, ticketCount, ticketCount);
        binding.ticketsTvMessageSend.apply {
            text = resources.getQuantityString(
                R.plurals.tickets_transfer_quantity_selected_plural,
                ticketCount,
                ticketCount
            )
            announceForAccessibility(getString(R.string.tickets_transfer_quantity_selected_to_transfer, ticketCount))
            visibility = if (ticketCount > 0) View.VISIBLE else View.GONE
        }
        binding.ticketsTvForward.isEnabled = ticketCount > 0

        presenter.setSelectedTickets(eventTickets)
        presenter.setSelectedGroupKey(selectedGroupKey)
    }


    // TmxSendToView.Callback functions

    override fun setCountryCode(countryOption: CountryOption) {
        presenter.setCountryCode(countryOption)
    }


    override fun setContactName(
        firstName: String?,
        lastName: String?
    ) {
        presenter.setContactName(firstName, lastName)
    }


    override fun setContactEmailOrPhone(emailOrPhone: String) {
        if (emailPattern.matcher(emailOrPhone).matches()) {
            presenter.setContactEmail(emailOrPhone)
        } else {
            presenter.setContactPhone(emailOrPhone)
        }
    }


    override fun setContactEmail(email: String) {
        presenter.setContactEmail(email)
    }

    override fun setContactPhone(phone: String) {
        presenter.setContactPhone(phone)
    }

    fun setNote(note: String?) {
        presenter.setNote(note)
    }

    override fun resetContactDetails() {
        presenter.resetContactDetails()
    }

    override fun onEnterRecipientSelected() {
        presenter.enterRecipientTapped()
    }

    override fun showInvalidNumberError() {
        TmxToast.showShort(
            context,
            R.string.tickets_error_invalid_number
        )
    }

    override fun showNumberParseError() {
        TmxToast.showShort(
            context,
            R.string.tickets_error_parse_number
        )
    }

    // When modeOn is true, the sheet moves up by the keyboard height using a negative top margin
    // and an equal bottom margin. A height of 300 gives top -300 and bottom 300.
    fun scrollToBottomWithKeyboardOn(modeOn: Boolean) {
        requireDialog().window?.let { window ->
            val bottomSheet = requireView().parent as? ViewGroup

            // Update the layout parameters based on keyboard mode
            (bottomSheet?.layoutParams as? CoordinatorLayout.LayoutParams)?.let { params ->
                params.apply {
                    // Margins are reset first so that turning the mode off returns the sheet to
                    // its normal position.
                    topMargin = 0
                    bottomMargin = 0

                    if (modeOn) {
                        // Adjust margins when the keyboard is visible
                        val eventTicketsInterface = activity as? EventTicketsInterface
                        // Falls back to MAX_KEYBOARD_SIZE when the activity is not an
                        // EventTicketsInterface or returns null.
                        val keyboardSize = eventTicketsInterface?.calcSoftKeyboardSize() ?: MAX_KEYBOARD_SIZE
                        topMargin = -keyboardSize
                        bottomMargin = keyboardSize

                        // Adjust window input mode
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    } else {
                        // Reset window input mode when the keyboard is hidden
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                    }
                }

                // Apply the updated layout parameters
                bottomSheet?.layoutParams = params
            }
        }
    }


    // Asks the presenter to advance. The forward control on seat selection uses it.
    fun nextScreen() {
        presenter.sendToTapped()
    }


    // Drives the back key handling; the show methods set it.
    private enum class TransferPage {
        PAGE_SEAT_SELECTION,
        PAGE_SEND_TO,
        PAGE_SEND_TICKETS
    }


    companion object {
        private val TAG: String = "TmxTransferDialogView"
        private val HIGH_DIALOG = 480f
        private val MAX_KEYBOARD_SIZE = 100


        /**
         * With null args, no arguments are set, so fileName stays null.
         */
        fun getInstance(args: Bundle?): TmxTransferDialogView {
            val view = TmxTransferDialogView()
            if(args != null) {
                view.arguments = args
            }
            return view
        }
    }
}
