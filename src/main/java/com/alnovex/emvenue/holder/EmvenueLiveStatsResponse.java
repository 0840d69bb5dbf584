package com.alnovex.emvenue.holder;

public class EmvenueLiveStatsResponse {
}
