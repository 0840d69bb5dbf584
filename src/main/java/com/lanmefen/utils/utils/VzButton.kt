/*
 * Compound view that inflates custom_button_view into itself and exposes the inner Button's label
 * as a read-write text property.
 */
package com.lanmefen.utils.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanmefen.utils.R

internal class VzButton(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private val button : Button

    var text : String
        get() {
            return this.button.text.toString()
        }
        set(value) {
            this.button.text = value
        }

    init {
        // With attachToRoot true, inflate returns this layout, so findViewById searches the
        // just-inflated children.
        val root = LayoutInflater.from(context).inflate(R.layout.custom_button_view, this, true)
        this.button = root.findViewById(R.id.button)
        this.text = "Vz Custom Button"
    }
}
