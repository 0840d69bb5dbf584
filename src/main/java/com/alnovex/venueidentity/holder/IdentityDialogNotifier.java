/*
 * Callback of the profile picture dialog for a close without a choice.
 */
package com.alnovex.venueidentity.holder;

public interface IdentityDialogNotifier {
    /** The picture dialog was closed without a choice (1: cancelled). */
    void onDismiss(int reason);
}
