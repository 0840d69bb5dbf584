/*
 * Callback contract for cart rows; only the minus callback also receives a TextView, and
 * implementers supply all behaviour.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

import android.widget.TextView;

public interface CartListNotifier {
    void onAddTextViewListener(int arg0, String arg1);
    void onCartChangeTicketsTextView(int arg0, String arg1);
    void onMinusTextViewListener(int arg0, String arg1, TextView arg2);
    void onRemoveIconListener(int arg0, String arg1);
}
