package com.alnovex.emvenue.holder;

public interface EmkitLiveStatsNotifier {
}
