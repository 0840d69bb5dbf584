package com.alnovex.venuewallet.tickets.paciolan.holder;

public class PaciolanUnAuthorized {
}
