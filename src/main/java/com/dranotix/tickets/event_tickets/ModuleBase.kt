/*
 * Inflates a three-button layout into itself, laid out horizontally, and keeps the three buttons
 * found by id, so callers set their text and clicks without touching the views.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.dranotix.tickets.R

/** A row of three buttons (left, middle, right) that a tickets module fills in. */
class ModuleBase(context: Context) : LinearLayout(context) {
    private val left: Button
    private val middle: Button
    private val right: Button

    init {
        orientation = HORIZONTAL
        // Inflating with this as the root adds the layout's content as children of this view,
        // which is why the lookups below search this view itself.
        inflate(context, R.layout.tickets_module_base, this)
        left = findViewById(R.id.tickets_module_btn1)
        middle = findViewById(R.id.tickets_module_btn2)
        right = findViewById(R.id.tickets_module_btn3)
    }

    fun setLeftButtonText(text: String) { left.text = text }
    fun setMiddleButtonText(text: String) { middle.text = text }
    fun setRightButtonText(text: String) { right.text = text }
    fun setLeftClickListener(listener: (View) -> Unit) = left.setOnClickListener(listener)
    fun setMiddleClickListener(listener: (View) -> Unit) = middle.setOnClickListener(listener)
    fun setRightClickListener(listener: (View) -> Unit) = right.setOnClickListener(listener)
}
