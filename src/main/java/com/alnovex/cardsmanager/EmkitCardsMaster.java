/*
 * Acts as the entry point for card features: getInstance lazily creates one shared instance and
 * overwrites the static Context on every call, so all methods use the last context passed. Listing
 * and deletion go to a new EmCardApiService each time, XML parsing goes to EmCardUtility, and card
 * details open EmCardActivity. getCardList wraps the caller's notifier so that both failure paths
 * report an empty trace message id before the failure callback.
 */
package com.alnovex.cardsmanager;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;
import com.alnovex.cardsmanager.utils.EmCardUtility;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;

public class EmkitCardsMaster {

    public static EmkitCardsMaster emkitCardsMaster;

    public static Context context;

    public static EmkitCardsMaster getInstance(Context context1) {
        context = context1;
        if (emkitCardsMaster == null) {
            emkitCardsMaster = new EmkitCardsMaster();
        }
        return emkitCardsMaster;
    }

    public void init() {

    }

    public String getSDKUserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    public void getCardXMLData(CardXMLNotifier nx, CardResponse vNfresponse, String tempXml, String emv_link) {
        EmCardUtility.getInstance(context).parseXML(nx,vNfresponse,tempXml,emv_link);
    }

    public void getCardIDDetails(String card_id, String empUserId) {
        Intent intent = new Intent(context, EmCardActivity.class);
        // NEW_TASK lets startActivity work when context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("card_id", card_id);
        intent.putExtra("eMpUserId", empUserId);
        context.startActivity(intent);
    }

    public void getCardList(String userID, final CardListNotifier notifier) {
        Logger.d("Log Event", "getCardList");
        Logger.d("Testing", "30072018 EmkitCardMaster");
        // Null, empty or whitespace-only ids fail at once, without a network call.
        if(userID == null || userID.trim().isEmpty()) {
            notifier.onTraceMessageId("");
            notifier.onCardListFailure();
            return;
        }
        // The anonymous notifier passes success through unchanged and adds the trace id call on
        // failure.
        new EmCardApiService(context).getCardList(userID, new CardListNotifier() {
            @Override
            public void onCardListSuccess(Cards cardresponse) {
                Gson gson = new Gson();
                GsonInstrumentation.toJson(gson, cardresponse);
                notifier.onCardListSuccess(cardresponse);
            }

            @Override
            public void onCardListFailure() {
                notifier.onTraceMessageId("");
                notifier.onCardListFailure();
            }
        });
    }

    public void deleteCard(String card_id, EmCardDeleteNotifier notifier) {
        HashMap<String, String> params = new HashMap<>();
        params.put("card_id", card_id);
        // The user id comes from the stored SDK value, while the card id comes from the caller.
        params.put("eMpUserId", getSDKUserId());

        new EmCardApiService(context).deleteCardDetailsById(params, notifier);
    }
}
