/*
 * Acts on a tapped search result. A tag result opens the tagged level in the web map and remembers
 * the tag. A POI whose level type matches the emkit_map_leveltype string opens the outdoor map
 * fragment with that level type's POI list. Any other POI is looked up by id and shown in a
 * tooltip fragment added over frame_container. The soft keyboard is hidden on every path.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.lanmefen.utils.logs.Logger;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener
{
    final LegacySvgFragment outer;

    SearchResultItemClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The tapped position indexes outer.items directly, so that list must line up with what
        // the adapter shows.
        SearchEntryItem searchentryitem = (SearchEntryItem)outer.items.get(i);
        Logger.i("EmkitSvgFragment", "the poi id is :::" + searchentryitem.poiIds);

        if (searchentryitem.searchtag)
        {
            // search by tag
            Logger.i("EmkitSvgFragment",
                    "search_poi_listview is going to if");
            outer.fragmentLayout.setVisibility(8);
            outer.webView.setVisibility(View.VISIBLE);
            outer.nearmeflag = false;

            // true is passed as the second argument, and searchmapTagname is assigned only after
            // this call returns.
            outer.openingMapBasedOnLayers(searchentryitem.levelId, true);
            outer.searchresultVisibility();
            outer.searchmapTagname = searchentryitem.poiTitles;
            // The static POI name is cleared so that only the tag is set, the reverse of the POI
            // branch below.
            LegacySvgFragment.searchmapPoiname = "";

            InputMethodManager inputMethodManager =  (InputMethodManager) outer.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(LegacySvgFragment.search_editText.getWindowToken(), 0);
        } else
        {
            // search by poi name
            Logger.i("EmkitSvgFragment","search_poi_listview is going to else");
            InputMethodManager inputMethodManager =  (InputMethodManager) outer.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(LegacySvgFragment.search_editText.getWindowToken(), 0);
            if (searchentryitem.levelType
                    .equals(outer.getResources().getString(R.string.emkit_map_leveltype))) {
                Logger.i("EmkitSvgFragment", "search_poi_listview is going to else if");

                LegacySvgFragment.searchmapPoiname = searchentryitem.poiTitles;
                outer.searchmapTagname = "";
                outer.searchmapPoiid = searchentryitem.poiIds;

                outer.webView.setVisibility(8);
                outer.fragmentLayout.setVisibility(0);

                // Each matching map with at least one POI overwrites outdoorMapList, so the last
                // one in stores wins; if none match, the static list keeps its earlier value.
                for (int k1 = 0; k1 < outer.stores
                        .getMaps().size(); k1++) {

                    if (outer.stores.getMaps().get(k1).getLevelType()
                            .equals(outer.getResources().getString(R.string.emkit_map_leveltype)) && outer.stores.getMaps().get(k1).getPoiList().size() > 0) {
                        LegacySvgFragment.outdoorMapList = outer.stores.getMaps()
                                .get(k1).getPoiList();
                    }
                }

                outer.fragmentManager = outer.getActivity()
                        .getSupportFragmentManager();
                outer.fragmentTransaction = outer.fragmentManager
                        .beginTransaction();
                EmkitMapOutdoorFragment emkitMapOutdoorFragment = new EmkitMapOutdoorFragment();
                // The fragment is swapped in and put on the back stack as setting, the same way
                // OutdoorMapClickListener opens the outdoor map.
                outer.fragmentTransaction
                        .replace(R.id.frame_container, emkitMapOutdoorFragment,
                                outer.getResources().getString(R.string.emkit_map_outdoormap))
                        .addToBackStack("setting").commit();

            } else {

                for (int k1 = 0; k1 < outer.stores
                        .getMaps().size(); k1++) {

                    for (MapPoi map_Poi : outer.stores.getMaps()
                            .get(k1).getPoiList()) {

                        if (map_Poi.getPoiId().equals(
                                searchentryitem.poiIds)) {
                            Logger.i("EmkitSvgFragment","the poi id is 1 :::"
                                    + map_Poi.getPoiId());
                            LegacySvgFragment.poiData = map_Poi;
                            // break leaves only the inner loop, so later maps are still scanned,
                            // and a POI with the same id in a later map replaces this one.
                            break;
                        }

                    }

                }

                // If no id matched, poiData keeps its value from an earlier search, and that POI
                // is what the tooltip shows.
                LegacySvgFragment.searchFlag = true;
                outer.fragmentManager = outer.getActivity()
                        .getSupportFragmentManager();
                outer.fragmentTransaction = outer.fragmentManager
                        .beginTransaction();

                LegacyToolTipDetailsFragment emkitToolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("poi_data", LegacySvgFragment.poiData);
                bundle.putInt("levelSelection", outer.selectedLevelPosition);
                emkitToolTipDetailsFragment.setArguments(bundle);
                // add, not replace, places the tooltip over the current content; with no back
                // stack entry, Back does not pop it as a transaction.
                outer.fragmentTransaction.add(R.id.frame_container, emkitToolTipDetailsFragment,
                                "tooltip").commit();

            }

        }

    }
}
