/*
 * Failure gives a response code, a trace message id and text; success gives one string.
 */
package com.alnovex.emkitmanager.emkit.holder;

public interface LogoutNotifier {
    void onFailure(int responseCode, String traceMsgId, String msg);
    void onSuccess(String success);
}
