package com.alnovex.venueidentity.ui;

public class IS7Activity extends android.app.Activity {
}
