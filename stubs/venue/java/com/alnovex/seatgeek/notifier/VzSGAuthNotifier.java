// Stand-in for the SeatGeek SDK callback (not served by any registry).
package com.alnovex.seatgeek.notifier;

import com.alnovex.seatgeek.model.VzSeatGeekUser;

public interface VzSGAuthNotifier {
    void onLoginSuccessful(VzSeatGeekUser user);
    void onLoginFailed(String error);
}
