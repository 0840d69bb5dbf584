/*
 * Runs three asynchronous card requests (details, list and delete), each getting a service from
 * EmCardApiUtils, enqueuing a Retrofit call and reporting the outcome to a notifier. Details use
 * the JSON service; list and delete use the string service, and the list body is turned into Cards
 * with Gson here. In every callback an HTTP 200 goes to the success method, any other status
 * passes the trace id from getHeaders and then signals failure, and a transport failure passes an
 * empty trace id before failure. The apiServices field is reassigned by every request.
 */
package com.alnovex.cardsmanager.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.retrofit.EmCardApiServices;
import com.alnovex.cardsmanager.retrofit.EmCardApiUtils;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is responsible for fetching the card details, the card list
 * and deleting cards through the API.
 */

public class EmCardApiService {

    /**
     * Tag for the log line written on each delete response.
     */
    String TAG = "EmCardApiService";
    /**
     * Overwritten at the start of each request; the enqueued callbacks do not read it.
     */
    EmCardApiServices apiServices;

    Context context;

    public EmCardApiService(Context context) {
        this.context = context;
    }

    /**
     * To fecth the details of each card
     *
     * @param requestParams contains eMpUserId,campaignId and cardId
     * @param listener      call back to send response to the invoked class
     */
    public void getCardDetails(HashMap<String, String> requestParams, final CardResponseNotifier listener) {


        // Missing keys leave empty strings, so the request is still sent; for example a map
        // holding only card_id sends a blank user id and campaign id.
        String cardId = "";
        String eMpUserId = "";
        String campaignId = "";

        if (requestParams.containsKey("card_id")) {
            cardId = requestParams.get("card_id");
        }

        if (requestParams.containsKey("eMpUserId")) {
            eMpUserId = requestParams.get("eMpUserId");
        }

        if (requestParams.containsKey("campaign_id")) {
            campaignId = requestParams.get("campaign_id");
        }

        EmCardApiUtils emCardApiUtils = new EmCardApiUtils();
        apiServices = emCardApiUtils.getAPIService();
        Call<CardResponse> call = apiServices.getCardResponse(cardId, eMpUserId, campaignId, "application/json");
        // enqueue returns at once; the listener is called later from Retrofit's callback, not from
        // within this method.
        call.enqueue(new Callback<CardResponse>() {
            @Override
            public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
                String traceId = getHeaders(response);
                // getHeaders already returns at least a single space, so this fallback only keeps
                // the value non-null.
                if (traceId == null)
                    traceId = " ";

                // Only exactly 200 counts as success; a 201 or 204 takes the failure path.
                if (response.code() == 200)
                    listener.onCardResponseSuccess(response.body());
                else {
                    // The trace id is sent before the failure callback, so a listener can hold it
                    // when reacting to the failure.
                    listener.onTraceMessageId(traceId);
                    listener.onCardResponseFailure();
                }
            }

            @Override
            public void onFailure(Call<CardResponse> call, Throwable t) {
                // No response exists here, so there are no headers and an empty trace id is sent.
                listener.onTraceMessageId("");
                listener.onCardResponseFailure();
            }
        });

    }

    /**
     * To fetch the list of cards of the user
     *
     * @param eMpUserId user details
     * @param listener  call back to send response to the invoked class
     */
    public void getCardList(String eMpUserId, final CardListNotifier listener) {
        JSONObject params = null;
        try {
            // Produces a body such as {"emp2UserId":"u1"}, sent as a string through the scalars
            // service.
            params = new JSONObject();
            params.put("emp2UserId", eMpUserId);
        } catch (Exception ex) {
        }

        EmCardApiUtils apiUtils = new EmCardApiUtils();
        apiServices = apiUtils.getStringAPIService();
        Call<String> call = apiServices.getCardLst("application/json", params.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String traceId = getHeaders(response);
                if (traceId == null)
                    traceId = " ";

                if (response.code() == 200) {
                    // The string body is parsed into Cards here rather than by a converter, since
                    // this service returns raw text.
                    Gson gson = new Gson();
                    String responseString = response.body();
                    Cards cards = gson.fromJson(responseString, Cards.class);
                    listener.onCardListSuccess(cards);
                } else {
                    listener.onTraceMessageId(traceId);
                    listener.onCardListFailure();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onTraceMessageId("");
                listener.onCardListFailure();
            }
        });
    }

    /**
     * To delete the card using the card id
     *
     * @param requestParams contains eMpUserId  and cardId
     * @param listener      call back to send response to the invoked class
     */
    public void deleteCardDetailsById(HashMap<String, String> requestParams, final EmCardDeleteNotifier listener) {

        String cardId = "";
        String eMpUserId = "";


        if (requestParams.containsKey("card_id")) {
            cardId = requestParams.get("card_id");
        }

        if (requestParams.containsKey("eMpUserId")) {
            eMpUserId = requestParams.get("eMpUserId");
        }

        EmCardApiUtils emCardApiUtils = new EmCardApiUtils();
        apiServices = emCardApiUtils.getStringAPIService();
        Call<String> call = apiServices.deleteCardById(cardId, eMpUserId, "application/json");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String traceId = getHeaders(response);
                if (traceId == null)
                    traceId = " ";

                // Logs the status code for every HTTP response, whichever branch follows.
                Logger.i(TAG, "DeleteCard Success" + response.code());
                if (response.code() == 200)
                    listener.onCardDeleteSuccess();
                else {
                    // Here failure is signalled before the trace id, the reverse of the other two
                    // requests, so a listener sees the trace id only after the failure call.
                    listener.onCardDeleteFailures();
                    listener.onTraceMessageId(traceId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                listener.onTraceMessageId("");
                listener.onCardDeleteFailures();
            }
        });

    }

    /**
     * To get the headers from the response.
     *
     * @param response Response from any API call
     * @return traceId from the response header
     */
    public String getHeaders(Response<?> response) {
        // A single space is returned when the header is absent or reading it throws.
        String traceId = " ";
        response.headers();

        try {
            String headerTrace = response.headers().get("x-amzn-trace-id");
            // A header value "abc" becomes "\n\nabc", two newlines ahead of the id.
            if (headerTrace != null)
                traceId = "\n\n" + headerTrace;
        } catch (Exception e) {

        }

        return traceId;
    }
}
