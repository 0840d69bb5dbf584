/*
 * Shows a toast for a string resource; a null context makes either call do nothing instead of
 * throwing.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object TmxToast {
    @JvmStatic
    fun showShort(context: Context?, @StringRes text: Int) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showLong(context: Context?, @StringRes text: Int) {
        context?.let { Toast.makeText(it, text, Toast.LENGTH_LONG).show() }
    }
}
