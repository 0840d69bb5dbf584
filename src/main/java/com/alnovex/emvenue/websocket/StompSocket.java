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
    private okhttp3.WebSocket webSocket;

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
        open(topicEndpoint, listener::onConnectionOpened, listener::onUpdateReceived, listener::onConnectionError);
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
        open(statsEndpoint, listener::onConnectionOpened, listener::onUpdateReceived, listener::onConnectionError);
    }

    /**
     * STOMP 1.2 over a web socket on the chosen host and PORT: CONNECT, then SUBSCRIBE to the
     * topic; each MESSAGE body goes to onUpdate, on the main thread like the other callbacks.
     */
    private void open(String topic, Runnable onOpened, java.util.function.Consumer<String> onUpdate, Runnable onError) {
        disconnectStomp();
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        String url = server.replaceFirst("^http", "ws") + ":" + PORT + "/websocket";
        webSocket = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder().url(url).build(), new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
                socket.send("CONNECT\naccept-version:1.2\nhost:" + android.net.Uri.parse(server).getHost() + "\n\n\u0000");
            }

            @Override
            public void onMessage(okhttp3.WebSocket socket, String frame) {
                if (frame.startsWith("CONNECTED")) {
                    socket.send("SUBSCRIBE\nid:0\ndestination:" + topic + "\n\n\u0000");
                    main.post(onOpened);
                } else if (frame.startsWith("MESSAGE")) {
                    String body = frame.substring(frame.indexOf("\n\n") + 2).replace("\u0000", "");
                    main.post(() -> onUpdate.accept(body));
                } else if (frame.startsWith("ERROR")) {
                    main.post(onError);
                }
            }

            @Override
            public void onFailure(okhttp3.WebSocket socket, Throwable t, okhttp3.Response response) {
                main.post(onError);
            }
        });
    }

    void disconnectStomp() {
        if (webSocket != null) {
            webSocket.send("DISCONNECT\n\n\u0000");
            webSocket.close(1000, null);
            webSocket = null;
        }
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
