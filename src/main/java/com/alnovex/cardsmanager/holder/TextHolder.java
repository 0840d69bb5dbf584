package com.alnovex.cardsmanager.holder;

public class TextHolder {
}
