/*
 * Keeps the fragment's entertextImage in step with the chat input: it stays dimmed until the text
 * holds at least one non-whitespace character. beforeTextChanged saves the old text into
 * fragment.enteredInputText, and onTextChanged trims the new text and sets the alpha.
 */
package com.alnovex.chat.fragment

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

/**
 * TextWatcher is calling when texting changing
 */
internal class EmkitChatFragmentTextWatcher(private val fragment: EmkitChatFragment) : TextWatcher {

    /**
     * This called before text changing
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        fragment.enteredInputText = fragment.chatingText!!.text.toString()
        Log.d("", "beforeTextChanged is calling")
    }

    /**
     * This called while text changing
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        Log.d("", "onTextChanged is calling")


        // If text contains blank space or tab space
        val res = charSequence.toString()
        var i = 0
        var j = res.length - 1

        var start_position = true

        // Trims by hand: i first skips leading chars <= ' ' (spaces, tabs, control chars), then j
        // skips trailing ones; "  hi " ends with i=2, j=3.
        while (i <= j) {
            val c = if (start_position) res[i] else res[j]

            if (start_position) {
                if (c <= ' ') {
                    i++
                } else {
                    start_position = false
                }
            } else {
                if (c <= ' ') {
                    j--
                } else {
                    break
                }
            }
        }

        // All-whitespace text pushes i past j, so the slice is empty; "   " gives i=3, j=2 and
        // alpha 0.3.
        if (res.subSequence(i,j+1).toString().length > 0){
            fragment.entertextImage!!.alpha = 1.0f
        }else{
            fragment.entertextImage!!.alpha = 0.3f
        }

    }

    /**
     * This calling after text changed
     */
    override fun afterTextChanged(editable: Editable) {
        Log.d("", "afterTextChanged is calling")
    }
}
