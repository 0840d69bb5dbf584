package com.alnovex.venuewallet.tickets.paciolan;

public class EmvenueExternalTicketMaster {
}
