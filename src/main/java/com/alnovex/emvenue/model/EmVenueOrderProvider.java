package com.alnovex.emvenue.model;

public enum EmVenueOrderProvider {
    DEFAULT, PACIOLAN, TACIT, TM
}
