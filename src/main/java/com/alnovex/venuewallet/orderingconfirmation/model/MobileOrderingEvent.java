package com.alnovex.venuewallet.orderingconfirmation.model;

public class MobileOrderingEvent {
}
