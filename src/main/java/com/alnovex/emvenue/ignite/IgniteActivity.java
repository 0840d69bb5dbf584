package com.alnovex.emvenue.ignite;

public class IgniteActivity extends android.app.Activity {
}
