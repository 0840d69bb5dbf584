package com.alnovex.emvenue.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Provides a live stats socket for updating real-time game stats.
 *
 */
public class EmkitLiveStatsSocket {
    Context context;
    private String topicEndpoint;
    private StompSocket stompSocket;

    private LiveStatsListener statsListener;
    private boolean isConnectionOpened = false;
    private static final long RECONNECT_DELAY_MS = 5000;
    private Handler reconnectHandler = new Handler(Looper.getMainLooper());

    /**
     * Bridges socket callbacks to this class: marks the connection open, parses updates, and
     * re-connects a few seconds after an error.
     */
    private EmkitLiveStatsSocket.SocketListener listener = new EmkitLiveStatsSocket.SocketListener() {
        @Override
        public void onConnectionOpened() {
            isConnectionOpened = true;
        }

        @Override
        public void onUpdateReceived(String gameObj) {
            Log.d("STOMP_SOCKET", "REAL UPDATE RECEIVED: " + gameObj);
            // Each update is parsed with a new Gson into GameStats, even when no stats listener is
            // set.
            GameStats gameStats = new Gson().fromJson(gameObj, GameStats.class);

            // With no stats listener the parsed update is dropped.
            if (statsListener != null) {
                statsListener.onStatsUpdate(gameStats);
            }
        }

        @Override
        public void onConnectionError() {
            isConnectionOpened = false;
            // Re-connects with the same context, endpoint and listener after RECONNECT_DELAY_MS, so
            // every error triggers another connect attempt, but not in a tight loop.
            reconnectHandler.postDelayed(() -> stompSocket.connectStatsStomp(context, topicEndpoint, listener), RECONNECT_DELAY_MS);
        }
    };

    /**
     * Constructor.
     *
     * @param context The context.
     */
    public EmkitLiveStatsSocket(final Context context) {
        this.context = context;
        stompSocket = new StompSocket();
    }

    /**
     * Sets the listener for stats updates.
     *
     * @param listener LiveStatsListener
     * @return EmkitLiveStatsSocket
     */
    public EmkitLiveStatsSocket setStatsListener(final LiveStatsListener listener) {
        statsListener = listener;
        return this;
    }

    /**
     * Sets the end point.
     *
     * @param endPoint The endPoint.
     * @return EmkitLiveStatsSocket
     */
    public EmkitLiveStatsSocket setEndPoint(final String endPoint) {
        topicEndpoint = endPoint;
        return this;
    }

    /**
     * Connect to the socket to get updates.
     */
    public void connect() {
        // Call setEndPoint first; otherwise a null endpoint is passed on.
        stompSocket.connectStatsStomp(context, topicEndpoint, listener);
    }

    /**
     * Disconnect from the socket.
     */
    public void disconnect() {
        isConnectionOpened = false;
        reconnectHandler.removeCallbacksAndMessages(null);
        stompSocket.disconnectStomp();
    }

    /**
     * return if connected to socket or not.
     *
     * @return boolean
     */
    public boolean isConnected() {
        // Set by onConnectionOpened; cleared on disconnect and on connection error.
        return isConnectionOpened;
    }

    /**
     * Socket listener interface.
     */
    interface SocketListener {
        /**
         * On connection opened.
         */
        void onConnectionOpened();

        /**
         * On update received.
         *
         * @param gameObj JSON_Content
         */
        void onUpdateReceived(String gameObj);

        /**
         * On error.
         */
        void onConnectionError();
    }
}
