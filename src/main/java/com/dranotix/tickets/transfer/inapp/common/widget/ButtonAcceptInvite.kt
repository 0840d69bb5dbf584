/*
 * A button that remembers its label when it goes into loading and puts it back when it returns to
 * normal.
 */
package com.dranotix.tickets.transfer.inapp.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dranotix.tickets.R

/** The accept button of an invite: disabled and showing progress text while the accept runs. */
class ButtonAcceptInvite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    private var normalText: CharSequence? = null

    fun setLoadingState() {
        // The label is saved only while the button is enabled, so a second loading call cannot
        // overwrite it with the progress text.
        if (isEnabled) normalText = text
        isEnabled = false
        setText(R.string.tickets_transfer_in_app_accepting)
    }

    fun setNormalState() {
        isEnabled = true
        normalText?.let { text = it }
    }
}
