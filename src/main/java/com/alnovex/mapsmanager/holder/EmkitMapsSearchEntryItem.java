/*
 * Holds one search result for a map point of interest: its ids, titles, level details and icon sit
 * in public mutable fields next to the MapPoi they came from. The two constructors differ only in
 * whether player group data is attached. As a search list item it always reports itself as an
 * ordinary entry, not a section header.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.MapPoi;

import java.io.Serializable;

public class EmkitMapsSearchEntryItem implements EmkitMapSearchItem, Serializable {
    public String poiIds;
    public String poiTitles;
    public String levelname;
    public boolean searchtag;
    public String poiIcon;
    public String levelId;
    public String levelType;
    public String customMetadata;
    public MapPoi mapPoi;
    /**
     * Set only by the second constructor, so it stays null for items built with the first one and
     * readers must check for null.
     */
    public MapPlayerGroupData playerData;

    public EmkitMapsSearchEntryItem(String poiIds,String poiTitles, String levelname, boolean searchtag, String poiIcon, String levelId, String levelType, String customMetadata, MapPoi mapPoi) {
        super();
        this.poiIds = poiIds;
        this.poiTitles = poiTitles;
        this.levelname = levelname;
        this.searchtag = searchtag;
        this.poiIcon = poiIcon;
        this.levelId = levelId;
        this.levelType = levelType;
        this.customMetadata = customMetadata;
        this.mapPoi = mapPoi;
    }
    public EmkitMapsSearchEntryItem(String poiIds,String poiTitles, String levelname, boolean searchtag, String poiIcon, String levelId, String levelType, String customMetadata, MapPoi mapPoi, MapPlayerGroupData playerData) {
        super();
        this.poiIds = poiIds;
        this.poiTitles = poiTitles;
        this.levelname = levelname;
        this.searchtag = searchtag;
        this.poiIcon = poiIcon;
        this.levelId = levelId;
        this.levelType = levelType;
        this.customMetadata = customMetadata;
        this.mapPoi = mapPoi;
        this.playerData = playerData;
    }

    @Override
    public String getTitle() {
        // Always null, so any text shown for an entry comes from the public fields such as
        // poiTitles rather than from this title.
        return null;
    }

    @Override
    public boolean isSection() {
        // Always false, so every instance counts as a regular row and never as a section header.
        return false;
    }


}
