package com.alnovex.emvenue.tickets;

public class EmkitTransportConfig {
}
