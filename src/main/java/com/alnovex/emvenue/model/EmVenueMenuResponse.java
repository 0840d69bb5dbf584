/*
 * Wraps the list of top-level menu entries; the setter stores the given list itself, not a copy.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmVenueMenuResponse {
    private ArrayList<EmVenueMenuList> menuList;

    public ArrayList<EmVenueMenuList> getMenuList() { return menuList; }
    public void setMenuList(ArrayList<EmVenueMenuList> menuList) { this.menuList = menuList; }
}
