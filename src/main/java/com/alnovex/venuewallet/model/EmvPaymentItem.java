package com.alnovex.venuewallet.model;

public class EmvPaymentItem {
}
