package com.alnovex.cardsmanager;

public class CardListActivity extends android.app.Activity {
}
