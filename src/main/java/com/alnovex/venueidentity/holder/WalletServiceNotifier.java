/*
 * Callback reporting whether the wallet service started or failed to start.
 */
package com.alnovex.venueidentity.holder;

public interface WalletServiceNotifier {
    void walletServiceFailed();
    void walletServiceStarted();
}
