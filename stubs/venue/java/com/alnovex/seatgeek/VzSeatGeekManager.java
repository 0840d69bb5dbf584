// Stand-in for the SeatGeek SDK wrapper, which no registry serves: only the members the app calls.
// Sign-in is a plain stand-in: it signs in a device-local SeatGeek user.
package com.alnovex.seatgeek;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.seatgeek.model.VzSeatGeekUser;
import com.alnovex.seatgeek.notifier.VzSGAuthNotifier;

import java.util.UUID;

public class VzSeatGeekManager {
    private static boolean authenticated;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("seatgeek_stand_in", Context.MODE_PRIVATE);
    }

    public static void openSeatGeek(Context context, VzSGAuthNotifier notifier) {
        authenticated = true;
        notifier.onLoginSuccessful(getSeatGeekUserDetails(context));
    }

    public static boolean isAuthenticated() {
        return authenticated;
    }

    public static VzSeatGeekUser getSeatGeekUserDetails(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("userId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("userId", id).apply();
        }
        return new VzSeatGeekUser(id, null);
    }
}
