/*
 * Retrofit interface for listing, fetching and deleting cards. Its paths are resolved against the
 * base URL that EmCardApiUtils supplies.
 */
package com.alnovex.cardsmanager.retrofit;

import com.alnovex.cardsmanager.holder.CardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The card endpoints of the cards domain.
 */
public interface EmCardApiServices {
    /**
     * The caller sets Content-Type itself and passes the body already serialised as a string.
     */
    @POST("Cards/list/v1")
    Call<String> getCardLst(@Header("Content-Type") String contentType, @Body String params);

    /**
     * The card id fills the path, and the user and campaign ids are query parameters. Retrofit
     * leaves out a query parameter whose value is null.
     */
    @GET("Cards/{card_id}/v1")
    Call<CardResponse> getCardResponse(@Path("card_id") String cardId, @Query("emp2UserId") String eMpUserId,
                                       @Query("campaign_id") String campaignId, @Header("Accept") String accept);

    /**
     * Same path as the fetch, but sent with DELETE and without a campaign id.
     */
    @DELETE("Cards/{card_id}/v1")
    Call<String> deleteCardById(@Path("card_id") String cardId, @Query("emp2UserId") String eMpUserId,
                                @Header("Accept") String accept);
}
