package com.alnovex.venuewallet.model;

public enum eMVOrderType {
    TICKET_ORDER
}
