package com.alnovex.initv2.model;

public class TicketMasterErrorEvent {
}
