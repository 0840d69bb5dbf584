package com.alnovex.emvenue.myevents.ui;

public class EmkitTournamentEventsActivity extends android.app.Activity {
}
