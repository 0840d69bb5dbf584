/*
 * A mutable holder for one member info object, set and read through its accessors; the field is
 * package-private, so classes in the same package can also set it directly.
 */
package com.alnovex.emkitmanager.emkit.model;

import com.alnovex.emvenue.model.TicketmasterMemberInfo;

public class EmkitMemberLink {
    TicketmasterMemberInfo tmMemberInfo;

    public TicketmasterMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TicketmasterMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }

}
