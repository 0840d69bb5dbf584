package com.alnovex.mapsmanager.activity;

import androidx.appcompat.app.AppCompatActivity;

// First bare version so that EmkitMapsMaster compiles; the legacy maps part fills it.
public class OpenPgaMapActivity extends AppCompatActivity {
}
