package com.alnovex.emvenue;

public class TMWebViewActivity extends android.app.Activity {
}
