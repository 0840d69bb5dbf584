package com.alnovex.emvenue.holder;

public interface GetEventsListV1Notifier {
}
