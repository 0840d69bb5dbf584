package com.alnovex.cardsmanager;

public class EmCardActivity extends android.app.Activity {
}
