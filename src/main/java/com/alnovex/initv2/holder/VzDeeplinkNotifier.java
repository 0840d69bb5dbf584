package com.alnovex.initv2.holder;

public interface VzDeeplinkNotifier {
}
