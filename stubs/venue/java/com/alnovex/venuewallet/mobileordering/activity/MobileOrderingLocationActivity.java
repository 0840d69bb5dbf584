// Stand-in for the venue wallet module (stays off in this build): only the members the kit calls.
package com.alnovex.venuewallet.mobileordering.activity;

public class MobileOrderingLocationActivity extends android.app.Activity {
}
