/*
 * One team's ticketing settings: consumer key, team id, display labels and two colors, exposed
 * through getters only. The colors are kept as strings, and this class does no conversion of them.
 */
package com.alnovex.emvenue.model;

public class EmkitTmConfig {
    private String closeTitle;
    private String consumerKey;
    private String displayName;
    private String headerTitle;
    private String logoutTitle;
    private String teamID;
    private String tmBGColor;
    private String tmStatusColor;

    public String getCloseTitle() { return closeTitle; }
    public String getConsumerKey() { return consumerKey; }
    public String getDisplayName() { return displayName; }
    public String getHeaderTitle() { return headerTitle; }
    public String getLogoutTitle() { return logoutTitle; }
    public String getTeamID() { return teamID; }
    public String getTmBGColor() { return tmBGColor; }
    public String getTmStatusColor() { return tmStatusColor; }
}
