/*
 * Plain row object filled in one constructor call, with public fields read directly by the search
 * list code. The same fields serve both kinds of row; searchtag alone tells them apart.
 */
package com.alnovex.mapsmanager.model;

/**
 * A row of the legacy map's search results: a POI (by id and title) or a search tag
 * (searchtag true, title is the tag), with the level it is on.
 */
public class SearchEntryItem {
    public String poiIds;
    public String poiTitles;
    public String levelId;
    public String levelType;
    public boolean searchtag;

    public SearchEntryItem(String poiIds, String poiTitles, String levelId, String levelType, boolean searchtag) {
        this.poiIds = poiIds;
        this.poiTitles = poiTitles;
        this.levelId = levelId;
        this.levelType = levelType;
        this.searchtag = searchtag;
    }

    @Override
    public String toString() {
        // Adapters that render items through toString, such as ArrayAdapter, therefore show the
        // title.
        return poiTitles;
    }
}
