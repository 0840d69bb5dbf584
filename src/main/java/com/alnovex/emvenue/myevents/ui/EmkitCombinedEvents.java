package com.alnovex.emvenue.myevents.ui;

public class EmkitCombinedEvents extends android.app.Activity {
}
