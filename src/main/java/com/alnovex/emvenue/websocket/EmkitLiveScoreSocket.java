/*
 * Keeps one STOMP subscription open for live game scores and passes each update to the registered
 * listener as a GameScore parsed from JSON. Callers set the topic and the listener, then call
 * connect, and StompSocket reports back through the inner SocketListener. The connection flag and
 * the main-thread handler are shared by that listener and by disconnect. An error clears the flag
 * and queues a reconnect five seconds later, and disconnect cancels any queued reconnect before it
 * closes.
 */
package com.alnovex.emvenue.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Live score of the current game over the sports STOMP socket: set the topic and listener, then
 * connect. Mirrors EmkitLiveStatsSocket.
 */
public class EmkitLiveScoreSocket {
    private final Context context;
    private final StompSocket stompSocket;
    private String topicEndpoint;
    private LiveScoreListener scoreListener;
    private boolean isConnectionOpened = false;
    private static final long RECONNECT_DELAY_MS = 5000;
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    private final SocketListener listener = new SocketListener() {
        @Override
        public void onConnectionOpened() {
            isConnectionOpened = true;
        }

        @Override
        public void onUpdateReceived(String gameObj) {
            Log.d("STOMP_SOCKET", "SCORE UPDATE RECEIVED: " + gameObj);
            // The listener is read when each update arrives, so a listener set later receives the
            // updates that follow it. With no listener set, the parsed score is dropped.
            GameScore gameScore = new Gson().fromJson(gameObj, GameScore.class);
            if (scoreListener != null) {
                scoreListener.onScoreUpdate(gameScore);
            }
        }

        @Override
        public void onConnectionError() {
            isConnectionOpened = false;
            // Each error queues one retry with the endpoint held at that moment. If the retry
            // fails too, this callback runs again and queues the next one 5000 ms later.
            reconnectHandler.postDelayed(() -> stompSocket.connectStomp(context, topicEndpoint, listener), RECONNECT_DELAY_MS);
        }
    };

    public EmkitLiveScoreSocket(final Context context) {
        this.context = context;
        stompSocket = new StompSocket();
    }

    public EmkitLiveScoreSocket setScoreListener(final LiveScoreListener listener) {
        scoreListener = listener;
        return this;
    }

    public EmkitLiveScoreSocket setEndPoint(final String endPoint) {
        topicEndpoint = endPoint;
        return this;
    }

    public void connect() {
        stompSocket.connectStomp(context, topicEndpoint, listener);
    }

    public void disconnect() {
        // Queued callbacks are cleared first so that a pending retry cannot reopen the socket
        // after it is closed.
        reconnectHandler.removeCallbacksAndMessages(null);
        stompSocket.disconnectStomp();
        isConnectionOpened = false;
    }

    public boolean isConnected() {
        return isConnectionOpened;
    }

    interface SocketListener {
        void onConnectionOpened();

        void onUpdateReceived(String gameObj);

        void onConnectionError();
    }
}
