/*
 * Callback with a single method, onPageFlip, which takes no data.
 */
package com.alnovex.cardsmanager.notifier;

public interface EmcardPageFlipNotifier {
    void onPageFlip();
}
