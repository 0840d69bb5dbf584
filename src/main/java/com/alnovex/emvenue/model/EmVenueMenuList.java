package com.alnovex.emvenue.model;

public class EmVenueMenuList {
    private String menuId;
    private String subMenuList;

    public String getMenuId() { return menuId; }
    public String getSubMenuList() { return subMenuList; }
}
