/*
 * One sub-menu entry with a label, icons, size and link targets, exposed through getters that each
 * return the stored value.
 */
package com.alnovex.emvenue.model;

public class EmVenueSubMenuList {
    private String menuId;
    private String key;
    private String value;
    private String deepLink;
    private String deeplinkType;
    private String webUrl;
    private String icon;
    private String icon2X;
    private String selectedIcon;
    /**
     * Boxed, so an absent flag reads as null, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean isSignUpRequired;
    private String width;
    private String height;
    /**
     * Also boxed, so a null sort order needs a check before it can be compared as an int.
     */
    private Integer sortOrderId;
    private String scope;
    private String clientId;

    public String getMenuId() { return menuId; }
    public String getKey() { return key; }
    public String getValue() { return value; }
    public String getDeepLink() { return deepLink; }
    public String getDeeplinkType() { return deeplinkType; }
    public String getWebUrl() { return webUrl; }
    public String getIcon() { return icon; }
    public String getIcon2X() { return icon2X; }
    public String getSelectedIcon() { return selectedIcon; }
    public Boolean getIsSignUpRequired() { return isSignUpRequired; }
    public String getWidth() { return width; }
    public String getHeight() { return height; }
    public Integer getSortOrderId() { return sortOrderId; }
    public String getScope() { return scope; }
    public String getClientId() { return clientId; }
}
