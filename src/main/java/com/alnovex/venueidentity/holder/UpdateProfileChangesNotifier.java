/*
 * Callback of a profile update, with no details on either outcome.
 */
package com.alnovex.venueidentity.holder;

public interface UpdateProfileChangesNotifier {
    void UpdateProfileChangesFailure();
    void UpdateProfileChangesSuccess();
}
