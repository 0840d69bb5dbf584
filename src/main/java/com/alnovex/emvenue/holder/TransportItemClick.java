package com.alnovex.emvenue.holder;

public interface TransportItemClick {
}
