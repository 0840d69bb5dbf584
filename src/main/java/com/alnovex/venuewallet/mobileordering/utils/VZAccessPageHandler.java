package com.alnovex.venuewallet.mobileordering.utils;

public class VZAccessPageHandler {
}
