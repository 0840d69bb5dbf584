// Stand-in for the AXS SDK sign-in callback (not served by any registry).
package com.alnovex.axs.notifiers;

import java.util.HashMap;

public interface AXSSignInNotifier {
    void onSuccess(HashMap<String, String> resultMap);
}
