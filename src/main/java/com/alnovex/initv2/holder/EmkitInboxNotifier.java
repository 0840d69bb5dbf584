package com.alnovex.initv2.holder;

public interface EmkitInboxNotifier {
    void success(String response);
    void failure();
}
