// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface PrepareWalletNotifier {
    void onWalletPrepareError();
    void onWalletPrepareError(EmkitErrorCode code);
    void onWalletPrepareSuccess();
}
