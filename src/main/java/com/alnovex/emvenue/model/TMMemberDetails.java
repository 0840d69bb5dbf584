package com.alnovex.emvenue.model;

import java.io.Serializable;

/**
 * Serializable wrapper around one member-info reference; writing a non-null value also requires
 * the referenced object's class to be serializable.
 */
public class TMMemberDetails implements Serializable{

    private TicketmasterMemberInfo tmMemberInfo;


    public TicketmasterMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }
}
