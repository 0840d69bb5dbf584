package com.alnovex.emvenue.model;

/**
 * Mutable wrapper carrying one member-info reference through a getter and setter; it stays null
 * until set.
 */
public class UpdateTicketMasterEmkit {

    private TicketmasterMemberInfo tmMemberInfo;

    public TicketmasterMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }
}
