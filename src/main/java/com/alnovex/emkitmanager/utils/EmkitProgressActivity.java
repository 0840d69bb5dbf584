package com.alnovex.emkitmanager.utils;

public class EmkitProgressActivity extends android.app.Activity {
}
