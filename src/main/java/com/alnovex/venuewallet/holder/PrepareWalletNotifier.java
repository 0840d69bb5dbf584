package com.alnovex.venuewallet.holder;

import com.alnovex.initv2.model.EmkitErrorCode;

public interface PrepareWalletNotifier {
    void onWalletPrepareError();
    void onWalletPrepareError(EmkitErrorCode code);
    void onWalletPrepareSuccess();
}
