/*
 * An immutable row set only through the constructor. section is true for a section row and false
 * for the level header.
 */
package com.alnovex.mapsmanager.holder;

/**
 * A row of the section picker's list: a header (the level's name) or one section.
 */
public class MappoiSectionItem {
    private final String title;
    private final boolean section;

    public MappoiSectionItem(String title, boolean section) {
        this.title = title;
        this.section = section;
    }

    public String getTitle() { return title; }
    public boolean isSection() { return section; }
}
