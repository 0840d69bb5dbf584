/*
 * Callback of the navigation data request, giving the answer as text.
 */
package com.alnovex.mapsmanager.notifier;

public interface NavigationDataNotifier {
    void navigationDataSuccess(String data);
    void navigationDataFailure();
}
