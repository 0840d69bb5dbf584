/*
 * A custom LinearLayout that holds four action buttons: send, sell, experience and more options.
 * Each button sits in its own FrameLayout wrapper, and send and sell also have a progress bar. The
 * constructors only inflate the layout. setViews must then run before any other method, because it
 * resolves every lateinit view, routes each click to the presenter and applies the theme colours.
 * The remaining methods change one view at a time: whether it is enabled, whether the button or
 * its whole wrapper is visible, and whether a spinner is shown in place of the label.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.android.material.button.MaterialButton
import com.dranotix.tickets.R
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.TMTicketsBrandingColor
import com.dranotix.tickets.util.TMTicketsThemeUtil

class ModuleSendSellButtons : LinearLayout {

    /**
     * All of these lateinit views are assigned only in setViews, so any setter called before it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var flSendTicketsWrapper: FrameLayout
    private lateinit var btnSendTickets: MaterialButton
    private lateinit var btnSendProgress: ProgressBar

    private lateinit var flSellTicketsWrapper: FrameLayout
    private lateinit var btnSellTickets: MaterialButton
    private lateinit var btnSellProgress: ProgressBar

    private lateinit var flExperienceWrapper: FrameLayout
    private lateinit var btnExperience: MaterialButton

    private lateinit var flMoreOptionsWrapper: FrameLayout
    private lateinit var btnMoreOptions: MaterialButton

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout. Every constructor calls init, so the children exist however the view is
     * created, whether from code or from XML.
     */
    fun init() {
        inflate(context, R.layout.tickets_action_buttons_events, this)
    }

    /**
     * Each click only forwards to the presenter, which decides what happens. Themes are applied
     * here rather than in init because the buttons are only resolved at this point.
     */
    fun setViews(presenter: TmxTicketsPagerContract.Presenter) {
        flSendTicketsWrapper = findViewById(R.id.tickets_fl_send_tickets_wrapper)
        btnSendTickets = findViewById(R.id.tickets_btn_send_tickets)
        btnSendTickets.setOnClickListener { presenter.handleTransfer() }
        btnSendProgress = findViewById(R.id.tickets_btn_send_progress)

        flSellTicketsWrapper = findViewById(R.id.tickets_fl_sell_tickets_wrapper)
        btnSellTickets = findViewById(R.id.tickets_btn_sell_tickets)
        btnSellTickets.setOnClickListener { presenter.handleSell() }
        btnSellProgress = findViewById(R.id.tickets_btn_sell_progress)

        flExperienceWrapper = findViewById(R.id.tickets_fl_experience_wrapper)
        btnExperience = findViewById(R.id.tickets_btn_experience)
        btnExperience.setOnClickListener { presenter.experienceBtnClick() }

        flMoreOptionsWrapper = findViewById(R.id.tickets_fl_more_options_wrapper)
        btnMoreOptions = findViewById(R.id.tickets_btn_more_options)
        btnMoreOptions.setOnClickListener { presenter.onMoreOptionsTapped() }

        //apply theme to buttons
        val buttons = arrayOf(btnSendTickets, btnSellTickets, btnExperience, btnMoreOptions)
        // The spread operator passes the array as the vararg parameter of setButtonTheme.
        setButtonTheme(*buttons)

        //apply theme to progress bars
        tintProgressIndicators()
    }

    fun setTransferButtonProgress(isLoading: Boolean) {
        // While loading, the label is cleared so that only the spinner shows in the button's
        // frame. When loading ends, the string resource is restored, and GONE removes the spinner
        // from layout.
        if (isLoading) btnSendTickets.text = "" else btnSendTickets.setText(R.string.tickets_send_tickets)
        btnSendProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setResaleButtonProgress(isLoading: Boolean) {
        if (isLoading) btnSellTickets.text = "" else btnSellTickets.setText(R.string.tickets_sell_tickets)
        btnSellProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setSendTicketsState(enabled: Boolean) {
        btnSendTickets.isEnabled = enabled
    }

    fun setSellButtonState(enabled: Boolean) {
        btnSellTickets.isEnabled = enabled
    }

    fun setSendButtonVisibility(visible: Boolean) {
        // Only the button itself is hidden here; its wrapper and the progress bar in it are left
        // as they are. To hide the whole slot, use displaySendActionButton.
        btnSendTickets.visibility = if (visible) VISIBLE else GONE
    }

    fun setSellButtonVisibility(visible: Boolean) {
        btnSellTickets.visibility = if (visible) VISIBLE else GONE
    }

    fun setExperienceButtonState(enabled: Boolean) {
        btnExperience.isEnabled = enabled
    }

    fun setMoreOptionsButtonState(enabled: Boolean) {
        btnMoreOptions.isEnabled = enabled
    }

    fun displaySendActionButton(display: Boolean) {
        // Hiding the wrapper removes the button and its progress bar together.
        flSendTicketsWrapper.visibility = if (display) VISIBLE else GONE
    }

    fun displaySellActionButton(display: Boolean) {
        flSellTicketsWrapper.visibility = if (display) VISIBLE else GONE
    }

    fun displayExperienceActionButton(display: Boolean) {
        flExperienceWrapper.visibility = if (display) VISIBLE else GONE
    }

    fun displayMoreOptionsButton(display: Boolean) {
        flMoreOptionsWrapper.visibility = if (display) VISIBLE else GONE
    }

    /**
     * The caller's array receives the button's screen x and y in its first two slots, so it needs
     * room for at least two values.
     */
    fun getSendBtnLocationOnScreen(screenPos: IntArray) {
        btnSendTickets.getLocationOnScreen(screenPos)
    }

    fun getSendTicketsButton(): Button {
        return btnSendTickets
    }

    /**
     * Enabled buttons use the branding colour, and disabled buttons use the same colour at half
     * alpha. ColorStateList takes the first state set that matches, so the enabled entry is
     * checked before the negated one. Every button gets the same text colour whether it is enabled
     * or not.
     */
    private fun setButtonTheme(vararg buttons: Button) {
        val defaultColorInt = TMTicketsBrandingColor.getBrandingOrTMColor(context)
        val disabledColorInt = CommonUtils.getColorWithAlpha(
            defaultColorInt,
            0.5f
        )
        val textColor = TMTicketsThemeUtil.getTheme(context).color
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val bgColors = intArrayOf(defaultColorInt, disabledColorInt)
        val btnBgColor = ColorStateList(states, bgColors)

        for (btn in buttons) {
            btn.backgroundTintList = btnBgColor
            btn.setTextColor(textColor)
        }
    }

    private fun tintProgressIndicators() {
        val theme = TMTicketsThemeUtil.getTheme(context)

        // Both spinners take the theme colour, which is also the button text colour, so they match
        // the labels they replace.
        btnSendProgress.progressTintList = ColorStateList.valueOf(theme.color)
        btnSellProgress.progressTintList = ColorStateList.valueOf(theme.color)
    }

    /**
     * The Intent is only built and returned by the handler; launching it is left to the caller.
     */
    fun startTransfer(eventId: String, transferSellHandler: TransferSellHandler): Intent {
        return transferSellHandler.transfer(eventId)
    }

    fun startResale(eventId: String, transferSellHandler: TransferSellHandler): Intent {
        return transferSellHandler.sell(eventId)
    }

    /**
     * Replaces the presenter's handleSell listener set in setViews and force-enables the button,
     * so a later setSellButtonState(false) can still disable it.
     */
    fun setupSellForSeatgeek(clickListener: OnClickListener) {
        btnSellTickets.isEnabled = true
        btnSellTickets.setOnClickListener(clickListener)
    }
}
