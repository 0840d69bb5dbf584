package com.alnovex.venuewallet.mobileordering.activity;

public class MobileOrderingLocationActivity extends android.app.Activity {
}
