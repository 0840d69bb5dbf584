package com.dranotix.tickets.eventanalytic;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dranotix.tickets.login.ConfigManager;
import com.dranotix.tickets.network.TmxNetworkUtil;
import com.dranotix.tickets.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Buffers analytics events and sends them in batches, pausing all sending for five minutes after a
 * failed send.
 */
class AnalyticsQueue {
    private static final String TAG = AnalyticsQueue.class.getSimpleName();
    private static final String ANALYTICS_FORMAT_VERSION = "1.0.0";
    private static final long TEMPORARY_BLOCK_TIME = 300000; // 5 mins
    private final Context mContext;
    private final TmxAnalyticsSender sender;
    // cached device information
    private JSONObject mDeviceInfo = null;
    // list of events waiting to be send in batch
    private Queue<JSONObject> eventsQueue = new ArrayDeque<>();
    // max amount of events in payload to be sent. Default number is 1.
    private int batchSize = 1;
    // max amount of events to keep in cache
    private int maxCacheSize = 500;
    // when blocked, we pause sending payload for TEMPORARY_BLOCK_TIME ms
    private long temporaryBlockedTime = 0;

    /**
     * @param context Android Context
     */
    AnalyticsQueue(Context context) {
        mContext = context;
        sender = new TmxAnalyticsSender(mContext);
    }

    public void setApiKey(String apiKey) {
        sender.setApiKey(apiKey);
    }


    /**
     * Store device information in a cache
     *
     * @param deviceInfo device info object
     */
    void setDeviceInfo(JSONObject deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    JSONObject getDeviceInfo() {
        return mDeviceInfo;
    }

    /**
     * Construct formatted JSON event payload
     *
     * @param et     type of analytics event
     * @param params params related to analytics event, can be null
     */
    static JSONObject makeAnalyticsEvent(AnalyticsEventType et, JSONObject params) {
        JSONObject event = new JSONObject();
        try {
            // Each event records its own creation time; the batch gets a separate timestamp when
            // it is built.
            event.put("ts", System.currentTimeMillis());
            event.put("et", et.name);
            // The "p" key is left out entirely when there are no params, rather than put as null.
            if (params != null) {
                event.put("p", params);
            }
        } catch (Exception e) {
            Log.e(TAG, "error creating Analytics event");
        }
        return event;
    }

    static JSONObject makeAnalyticsEvent(AnalyticsEventType et) {
        return makeAnalyticsEvent(et, null);
    }

    /**
     * Put single event in a queue, send if queue reaches batch size
     *
     * @param singleEvent JSON object containing event in format expected for analytics
     */
    void putEvent(JSONObject singleEvent) {
        if (!ConfigManager.getInstance(mContext).mIsAnalyticsEnabled) {
            return;
        }
        // The event is queued before any checks, so it is kept even when it cannot be sent now.
        eventsQueue.add(singleEvent);
        // has to be a connected device to send
        if (eventsQueue.size() >= batchSize && sender.getApiKey() != null
                && TmxNetworkUtil.isDeviceConnected()
                && !isTemporaryBlocked()) {
            // Sends at most batchSize events, so any backlog beyond that stays queued until later
            // calls.
            send();
        } else {
            Log.d(TAG, "Analytics event is added to queue, size is " + eventsQueue.size() + ", ApiKey=" + sender.getApiKey());
            // clear cache if it reached maximum size
            while (eventsQueue.size() > maxCacheSize) {
                eventsQueue.poll();
            }
        }
    }

    /**
     * Send up to batch size queued events in a single payload
     */
    public void send() {
        if (eventsQueue.size() == 0) {
            Log.d(TAG, "Nothing to send");
            return;
        }
        // Uses the device info cached at this moment, which may be null if setDeviceInfo was never
        // called.
        AnalyticsEntry packet = AnalyticsEntry.makeEntry(mContext, mDeviceInfo);
        // With batchSize 1 and five queued events, one is sent and four remain queued.
        for (int i = 0; eventsQueue.size() > 0 && i < batchSize; i++) {
            packet.addEvent(eventsQueue.poll());
        }
        sender.send(packet.toJSONString(), new TmxAnalyticsSender.AnalyticsResultListener() {
            @Override
            public void onSuccess() {
                temporaryUnblock();
                // Duplicates what temporaryUnblock already did.
                temporaryBlockedTime = 0;
            }

            @Override
            public void onError() {
                temporaryBlock();
                // if error, add unsent events to cache
                eventsQueue.addAll(packet.e);
            }
        });
    }

    /**
     * @return true if 5 minutes have not passed since sending was temporary blocked.
     */
    private boolean isTemporaryBlocked() {
        if (temporaryBlockedTime == 0) {
            return false;
        }
        // With a block set at t and a 300000 ms window, a call at t + 299999 is still blocked; at
        // t + 300000 the block is lifted.
        if (System.currentTimeMillis() - temporaryBlockedTime < TEMPORARY_BLOCK_TIME) {
            Log.d(TAG, "sending Analytics is temporary blocked");
            return true;
        }
        // Clears an expired block here so later checks return early.
        temporaryBlockedTime = 0;
        return false;
    }

    /**
     * Lift the temporary block so sending can resume
     */
    private void temporaryUnblock() {
        temporaryBlockedTime = 0;
    }

    /**
     * Sending failed, we will wait for certain time before trying again
     */
    private void temporaryBlock() {
        Log.d(TAG, "sending Analytics set blocked for 5 minutes");
        temporaryBlockedTime = System.currentTimeMillis();
    }

    /**
     * Remove all data in cache
     */
    void clearCache() {
        eventsQueue.clear();
    }

    /**
     * Set maximum amount of events per payload (1 by default)
     */
    void setBatchSize(int newBatchSize) {
        // Values below 1 make send take no events, leaving the queue growing until trimmed.
        batchSize = newBatchSize;
    }

    enum AnalyticsEventType {
        DATETIME_CHANGED("datetime_changed"),
        NTP_SYNC("Time Sync"),
        PASS_ADD_FAILURE("pass_add_failure"),
        DEVICE_INFO("device_info"),
        LOGIN("login"),
        RENDER_BARCODE("render_barcode"),
        RET_SCREENSHOT("ret_screenshot"),
        SECURE_VIEW_NOT_REFRESHED("secureview_not_refreshed");
        /**
         * The wire name sent as "et", which differs from the enum constant name.
         */
        String name;

        AnalyticsEventType(String name) {
            this.name = name;
        }
    }

    /**
     * Outer JSON object that contains list of events
     */
    static class AnalyticsEntry {
        @SerializedName("v")
        String v;

        @SerializedName("aid")
        String aid;

        @SerializedName("ts")
        long ts;

        @SerializedName("e")
        List<JSONObject> e;

        @SerializedName("di")
        private JSONObject di;

        /**
         * Prepare object and construct all shared fields for transfer over
         *
         * @param context    Android context
         * @param deviceInfo cached device information
         * @return prepared events payload but without actual events inside
         */
        static AnalyticsEntry makeEntry(Context context, JSONObject deviceInfo) {
            AnalyticsEntry entry = new AnalyticsEntry();
            entry.v = ANALYTICS_FORMAT_VERSION;
            entry.aid = AnalyticsUtils.getUniqueDeviceId(context);
            entry.ts = System.currentTimeMillis();
            entry.di = deviceInfo;
            return entry;
        }

        void addEvent(JSONObject singleEvent) {
            // The list is created lazily, so an entry with no added events keeps e null.
            if (e == null) {
                e = new ArrayList<>();
            }
            e.add(singleEvent);
        }

        /**
         * @return payload in JSON string ready to be transferred over to Analytics API or other subsystem
         */
        String toJSONString() {
            final JSONObject root = new JSONObject();
            try {
                root.put("v", v);
                root.put("aid", aid);
                root.put("ts", ts);
                // A null di removes the key, so the payload then has no "di" field.
                root.put("di", di);
                JSONArray events = new JSONArray();
                // Throws NullPointerException outside the try if no event was ever added; send
                // never builds an entry without at least one.
                for (JSONObject event : e) {
                    events.put(event);
                }
                root.put("e", events);
            } catch (Exception err) {
                Log.e(TAG, "error exporting AnalyticsEvents to JSON");
            }
            return root.toString();
        }
    }

}
