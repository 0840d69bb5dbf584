/*
 * Lets section titles and entries share one list; isSection tells them apart.
 */
package com.alnovex.mapsmanager.holder;

/**
 * A row of the legacy map search list: a section title or an entry.
 */
public interface EmkitMapSearchItem {
    String getTitle();

    boolean isSection();
}
