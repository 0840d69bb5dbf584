package com.alnovex.axs.notifiers;

import java.util.HashMap;

public interface AXSSignInNotifier {
    void onSuccess(HashMap<String, String> resultMap);
}
