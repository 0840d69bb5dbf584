package com.alnovex.emvenue.websocket;

import android.content.Context;

import com.alnovex.emvenue.R;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class StompSocket {
    /**
     * Static, so all instances share one host and the most recent connect call decides it.
     */
    private static String server = "";
    private static final String PORT = "8080";
    private EmkitLiveScoreSocket.SocketListener socketListener;
    private EmkitLiveStatsSocket.SocketListener statsSocketListener;

    void connectStomp(Context context, String topicEndpoint, EmkitLiveScoreSocket.SocketListener listener) {
        socketListener = listener;

        // Resource value picks the host: 0 QA, 1 staging, 2 production, 3 the custom string
        // resource. Any other value leaves server unchanged, which is empty before any earlier
        // match.
        int serverKey = context.getResources().getInteger(R.integer.emkit_sportsfwk_server);
        switch (serverKey) {
            case 0:
                // QA
                server = "http://sportsfwk-qa.sportsvendor.example";
                break;
            case 1:
                //  for staging server
                server = "http://sportsfwk-stg.sportsvendor.example";
                break;
            case 2:
                // for production server
                server = "http://sportsfwk-prd.sportsvendor.example";
                break;
            case 3:
                // for custom server
                server = context.getResources().getString(R.string.emkit_custom_sportsfwk_server);
                break;
            default:
                break;
        }
    }

    /**
     * The stats listener has its own field, so a score listener and a stats listener can be held
     * at the same time.
     */
    void connectStatsStomp(Context context, String statsEndpoint, EmkitLiveStatsSocket.SocketListener listener) {
        statsSocketListener = listener;

        int serverKey = context.getResources().getInteger(R.integer.emkit_sportsfwk_server);


        switch (serverKey) {
            case 0:
                //  for QA server
                server = "http://sportsfwk-qa.sportsvendor.example";
                break;
            case 1:
                //  for staging server
                server = "http://sportsfwk-stg.sportsvendor.example";
                break;
            case 2:
                // for production server
                server = "http://sportsfwk-prd.sportsvendor.example";
                break;
            case 3:
                // for custom server
                server = context.getResources().getString(R.string.emkit_custom_sportsfwk_server);
            default:
                break;
        }
    }

    void disconnectStomp() {

    }

    /**
     * Apply with compose(): work runs on the io scheduler, results arrive on the Android main
     * thread, and unsubscription runs on a new thread.
     */
    protected <T> FlowableTransformer<T, T> applySchedulers() {
        return flowable -> flowable.unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
