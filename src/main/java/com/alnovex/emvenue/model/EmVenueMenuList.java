/*
 * One top-level menu entry: its id, display value and sub-entries, exposed through getters only.
 * subMenuList is null when unset.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmVenueMenuList {
    private String menuId;
    private String value;
    private ArrayList<EmVenueSubMenuList> subMenuList;

    public String getMenuId() { return menuId; }
    public String getValue() { return value; }
    public ArrayList<EmVenueSubMenuList> getSubMenuList() { return subMenuList; }
}
