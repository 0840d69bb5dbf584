package com.alnovex.cardsmanager.retrofit;

public interface EmCardApiServices {
    void deleteCardById(String arg0, String arg1, String arg2);
    void getCardLst(String arg0, String arg1);
    void getCardResponse(String arg0, String arg1, String arg2, String arg3);
}
