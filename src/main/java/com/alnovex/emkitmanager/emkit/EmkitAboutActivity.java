package com.alnovex.emkitmanager.emkit;

public class EmkitAboutActivity extends android.app.Activity {
}
