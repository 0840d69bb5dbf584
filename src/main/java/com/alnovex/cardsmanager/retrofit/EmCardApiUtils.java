package com.alnovex.cardsmanager.retrofit;

public class EmCardApiUtils {
}
