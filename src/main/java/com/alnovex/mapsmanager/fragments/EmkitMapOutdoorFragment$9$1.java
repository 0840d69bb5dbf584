/*
 * Handles marker clicks on the outdoor map by first passing every tap to handleMarkerClicked and
 * then branching on the marker's type in markerspoiMap. Player markers show their info window and
 * consume the click. Poi markers show it but let the map's default handling run too. Any other
 * marker is a group whose comma-separated ids come from grouppoiMap or the post at finalI;
 * matching Playerposts supply names and thumbnails for playersdialog.
 */
package com.alnovex.mapsmanager.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Map;

class EmkitMapOutdoorFragment$9$1  implements GoogleMap.OnMarkerClickListener {
    /**
     * finalI indexes owner.tempPosts for this listener's post, and a grouppoiMap value can replace
     * it.
     */
    EmkitMapOutdoorFragment$9$1(EmkitMapOutdoorFragment$9 owner, int finalI) {
        this.owner = owner;
        this.finalI = finalI;
    }

    public boolean onMarkerClick(Marker marker) {
            owner.outer.handleMarkerClicked(marker);
    if ( owner.outer.markerspoiMap.get(marker).equals("players") ) {
        marker.showInfoWindow();
        return true;
    } else if (owner.outer.markerspoiMap.get(marker).equals("poi")) {
        marker.showInfoWindow();
        
        // Returning false lets the map also run its default marker behaviour, such as centering on
        // it.
        return false;
    }else {
        marker.hideInfoWindow();
        int msg_id = finalI;
        String group_values = null;
        if(owner.outer.grouppoiMap != null && owner.outer.grouppoiMap.size() > 0) {
            Logger.i(owner.outer.TAG, "group click function value::");
            for (Map.Entry<Marker, String> pairs : owner.outer.grouppoiMap.entrySet()) {
                if (marker.equals(pairs.getKey())) {
                    Logger.i(owner.outer.TAG, "group click function value1::" + pairs.getValue());
                    // group value may carry the post index after a '|'
                    if (pairs.getValue().indexOf("|") != -1) {
                        String[] groupposition = pairs.getValue().split("\\|");
                        group_values = groupposition[0];
                        msg_id = Integer.parseInt(groupposition[1]);
                    } else {
                        group_values = pairs.getValue();
                    }
                }
            }

        }
        Logger.i(this.owner.outer.TAG, "group click function finalI" + this.finalI);
        if (group_values == null) {

            // With no grouppoiMap match, msg_id is still finalI, so that post's getEntityMeta3
            // supplies the ids.
            group_values = owner.tempPosts.get(msg_id).getEntityMeta3();
        }
        final ArrayList<String> ids = new ArrayList<>();

        if (group_values != null && group_values.length() > 0) {

            Logger.i(owner.outer.TAG, "group click function" + group_values);

            if (group_values != null && !group_values.equals("")) {
                Logger.i(owner.outer.TAG, "group click function inside");

                String[] groups = group_values.split(",");
                for (int i = 0; i < groups.length; i++) {
                    ids.add(groups[i]);
                }
                if (ids.size() > 0) {

                    final ArrayList<String> playername = new ArrayList<String>();
                    final ArrayList<String> imagelist = new ArrayList<String>();

                    if (owner.outer.Playerposts != null && owner.outer.Playerposts.size() > 0) {


                        for (int j = 0; j < owner.outer.Playerposts.size(); j++) {
                            String externalkey = owner.outer.Playerposts.get(j).getExternalEntityId();
                        // ids.contains uses equals, so ids must match getExternalEntityId exactly,
                        // including any spaces left around the commas.
                        if (ids.contains(externalkey)) {

                            Logger.i(owner.outer.TAG, "group click function5::" + owner.outer.Playerposts.get(j).getEntityImageThumbnailUrl());

                            playername.add(owner.outer.Playerposts.get(j).getEntityTitle());
                            imagelist.add(owner.outer.Playerposts.get(j).getEntityImageThumbnailUrl());

                        }

                    }
                        if (playername.size() > 0) {
                            // The dialog opens only if a player matched and the marker has a poi
                            // entry to give the deep link; the title comes from the post at
                            // msg_id.
                            if (owner.outer.markerMap_poiHashMap.get(marker) != null) {
                                owner.outer.hideAllOverlayViews(true);
                                owner.outer.playersdialog(playername, imagelist, owner.outer.markerMap_poiHashMap.get(marker).getDeepLink(), owner.tempPosts.get(msg_id).getEntityTitle());

                            }
                        }
                    }

                }


            }
        }
        else {
                    // An empty or missing id list falls back to the marker's own info window.
                    marker.showInfoWindow();
        }


        // Group clicks are consumed, so the map's default handling does not run.
        return true;
    }
    }

    private final EmkitMapOutdoorFragment$9 owner;

    private final int finalI;
}
