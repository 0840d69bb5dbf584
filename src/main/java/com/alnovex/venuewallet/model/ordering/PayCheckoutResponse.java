package com.alnovex.venuewallet.model.ordering;

public class PayCheckoutResponse {
}
