package com.alnovex.venuewallet.mobileordering;

public class EmvenueMobileOrderMaster {
}
