package com.alnovex.emvenue.ignite;

public class IgnitePurchaseActivity extends android.app.Activity {
}
