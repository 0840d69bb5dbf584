package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

public class TicketCommand implements Serializable {
}
