/*
 * Read-only holder of a member's team id, account number, account type and email, all kept as
 * strings; nothing in the class sets them.
 */
package com.alnovex.emvenue.model;

public class TicketmasterMemberInfo {
    private String teamID;
    private String tmAccountNumber;
    private String tmAccountType;
    private String tmMemberEmail;

    public String getTeamID() { return teamID; }
    public String getTmAccountNumber() { return tmAccountNumber; }
    public String getTmAccountType() { return tmAccountType; }
    public String getTmMemberEmail() { return tmMemberEmail; }
}
