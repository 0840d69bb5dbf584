// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.model.ordering;

public class PayCheckoutResponse {
}
