package com.alnovex.venuewallet.mobileordering.model;

public class EmVenueTMLogOut {
}
