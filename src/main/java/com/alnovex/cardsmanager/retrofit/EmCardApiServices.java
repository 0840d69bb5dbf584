package com.alnovex.cardsmanager.retrofit;

public interface EmCardApiServices {
}
