/*
 * Callback of a user search; success covers both a match and no match.
 */
package com.alnovex.venueidentity.holder;

import com.alnovex.venueidentity.model.IdentityUserObject;

public interface IdentitySearchUserNotifier {
    /** user is null when no identity matches the search. */
    void onSearchUserSuccess(IdentityUserObject user);
    void onSearchUserFailure();
}
