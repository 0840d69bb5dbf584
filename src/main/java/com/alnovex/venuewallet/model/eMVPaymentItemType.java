package com.alnovex.venuewallet.model;

public enum eMVPaymentItemType {
    CUSTOM, ORDERTOTAL, PROMODISCOUNT, SALES_TAX, SERVICE_CHARGE
}
