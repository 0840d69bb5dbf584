// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;

public interface EcommerceWalletPayNotifier {
    void onAuthorizeError(PayError payError);
    void onPayFailure();
    void onPaySuccess(PayCheckoutResponse body);
    void onWalletClosed(int i);
}
