/*
 * Runs the legacy indoor map: loads the location's levels once through MapAPIService and reads
 * them from stores, which is checked after MapsLoadListener has handled each load. One level is
 * shown at a time, either by loading its SVG URL in the web view or, for an outdoor level, by
 * passing its POIs to the outdoor map through the static outdoorMapList. Scripts that mark points
 * wait while a level page loads and run from onPageFinished. Point coordinates are fractions,
 * scaled by the image size the page reports through MarkerBridge. Search, section picking, near me
 * and parking all end in openingMapBasedOnLayers and then plotPosition.
 */
package com.alnovex.mapsmanager.fragments;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPosition;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.alnovex.mapsmanager.model.SightedBeaconData;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.MapAPIService;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy indoor map of one location ("locationID"): the level's SVG in a web view with the
 * level list, POI and tag search, the section picker, "near me" from the sighted beacons and the
 * saved parking point. An outdoor level opens the outdoor map in frame_container. Its clicks are
 * handled by the listener classes beside it.
 */
public class LegacySvgFragment extends Fragment {

    /**
     * Static, so the values outlive this instance and are visible to other classes;
     * openSpecificLevel updates currentlevelId on every level change.
     */
    static String currentlevelId = "";
    /**
     * Overwritten only when the arguments carry "locationID"; otherwise the last location opened
     * is used.
     */
    static String locationid = "";
    /**
     * Set by openSpecificLevel for an outdoor level and read by EmkitMapOutdoorFragment when its
     * view is built, so it has to be set before that fragment is shown.
     */
    static List<MapPoi> outdoorMapList;
    /**
     * passsectionID sets this to the section POI it matched.
     */
    static MapPoi poiData;
    static boolean searchFlag;
    static EditText search_editText;
    static String searchmapPoiname = "";

    Maps stores;
    EmkitCustomWebview webView;
    View fragmentLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    View total_include_layout;
    View section_include_picker_layout;
    View level_view;
    LinearLayout levelids_list_layout;
    View near_view;
    View explore_view;
    View locationInfoView;
    View location_layout;
    View nolocation_layout;
    View searchLayout;
    View progressView;
    TextView level_textview;
    TextView findmycar_textView;
    TextView savemylocation_textView;
    TextView nomatches_textView;
    ImageView img_findme;
    ImageView img_level1;
    ImageView img_level2;
    ImageView map_view_img;
    ListView search_poi_listview;
    NumberPicker sectionNumberPicker;

    CharSequence search = "";
    String plot = "false";
    String comingFrom = "";
    String searchmapTagname = "";
    String searchmapPoiid = "";
    String sectionpickerid;
    String[] SECTION_NUMBERS;
    boolean levelsFlag;
    boolean directionsFlag;
    boolean routeMode;
    boolean nearmeflag;
    int currentAltLevel;
    int selectedLevelPosition;
    int saveMarkerXpos;
    int saveMarkerYpos;
    /**
     * The image size reported by the page. Before any report, both are 1, so a fraction such as
     * 0.5 is sent to the page unscaled.
     */
    int BGWidth = 1;
    int BGHight = 1;
    Nearme_POI nearme;

    List<SearchEntryItem> items = new ArrayList<>();
    ArrayList<MappoiSectionItem> mapPoiItems = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> sectionNumberList = new ArrayList<>();
    ArrayList<String> poiIds = new ArrayList<>();
    ArrayList<String> poiTitles = new ArrayList<>();
    ArrayList<String> poiUrls = new ArrayList<>();
    ArrayList<String> poiDesc = new ArrayList<>();
    ArrayList<String> poiLevelname = new ArrayList<>();

    /**
     * Runs on the main looper. It holds the 30-second near-me refresh, which stopTimer cancels.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FindUserLocationRunnable findUserLocationRunnable = new FindUserLocationRunnable(this);
    private ArrayAdapter<SearchEntryItem> searchAdapter;
    /**
     * Scripts asked for while a level page is loading; onPageFinished runs them in order.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emkit_svg_outdoor_fragment, container, false);
        // Without arguments, an empty bundle is used, so every lookup below falls back to its
        // default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getString("locationID") != null) {
            locationid = args.getString("locationID");
        }
        // The level may be stored as an Integer or a String; toString then parseInt turns 2 or "2"
        // into 2, and text such as "top" falls back to 0.
        Object level = args.get("levelSelection");
        try {
            selectedLevelPosition = level == null ? 0 : Integer.parseInt(level.toString());
        } catch (NumberFormatException e) {
            selectedLevelPosition = 0;
        }

        webView = view.findViewById(R.id.svg_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Makes MarkerBridge callable from the page's JavaScript as the object named Android.
        webView.addJavascriptInterface(new MarkerBridge(), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoading = false;
                // The queue is copied and emptied before the scripts run, so each queued script
                // runs once for the page that just finished.
                List<String> scripts = new ArrayList<>(pendingScripts);
                pendingScripts.clear();
                for (String script : scripts) {
                    view.loadUrl(script);
                }
            }
        });
        fragmentLayout = view.findViewById(R.id.frame_container);
        total_include_layout = view.findViewById(R.id.total_include_layout);
        section_include_picker_layout = view.findViewById(R.id.section_include_picker_layout);
        level_view = view.findViewById(R.id.level_view);
        levelids_list_layout = view.findViewById(R.id.levelids_list_layout);
        near_view = view.findViewById(R.id.near_view);
        explore_view = view.findViewById(R.id.explore_view);
        locationInfoView = view.findViewById(R.id.pin_info_view);
        location_layout = view.findViewById(R.id.location_layout);
        nolocation_layout = view.findViewById(R.id.nolocation_layout);
        searchLayout = view.findViewById(R.id.searchlayout);
        progressView = view.findViewById(R.id.emkit_map_progress);
        level_textview = view.findViewById(R.id.level_textview);
        findmycar_textView = view.findViewById(R.id.findmycar_textView);
        savemylocation_textView = view.findViewById(R.id.savemylocation_indoor_textView);
        nomatches_textView = view.findViewById(R.id.nomatches_textView);
        img_findme = view.findViewById(R.id.img_findme);
        img_level1 = view.findViewById(R.id.img_level1);
        img_level2 = view.findViewById(R.id.img_level2);
        map_view_img = view.findViewById(R.id.map_view_img);
        search_poi_listview = view.findViewById(R.id.search_poi_listview);
        sectionNumberPicker = view.findViewById(R.id.sectionNumberPicker);
        search_editText = view.findViewById(R.id.search_editText);

        // The adapter wraps items itself, so onChangedText changes that list and then only
        // notifies the adapter.
        searchAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, items);
        search_poi_listview.setAdapter(searchAdapter);
        search_poi_listview.setOnItemClickListener(new SearchResultItemClickListener(this));
        search_editText.addTextChangedListener(new SearchTextWatcher(this));
        sectionNumberPicker.setOnValueChangedListener(new SectionValueChangeListener(this));

        view.findViewById(R.id.search_image).setOnClickListener(new SearchOpenClickListener(this));
        view.findViewById(R.id.cancel_textView).setOnClickListener(new CancelSearchClickListener(this));
        view.findViewById(R.id.into_textView).setOnClickListener(new SearchClearClickListener(this));
        view.findViewById(R.id.dismiss_svg_button).setOnClickListener(new ClearRouteClickListener(this));
        view.findViewById(R.id.close_btn).setOnClickListener(new CloseLevelPanelClickListener(this));
        view.findViewById(R.id.explore_image).setOnClickListener(new ExploreClickListener(this));
        view.findViewById(R.id.explore_layout).setOnClickListener(new ExploreClickListener2(this));
        view.findViewById(R.id.explore_textView).setOnClickListener(new ExploreClickListener3(this));
        img_findme.setOnClickListener(new FindMeClickListener(this));
        findmycar_textView.setOnClickListener(new FindMyCarClickListener(this));
        view.findViewById(R.id.pin_info_close_button).setOnClickListener(new HideLocationInfoClickListener(this));
        view.findViewById(R.id.hide_layout).setOnClickListener(new HideMapClickListener(this));
        img_level1.setOnClickListener(new Level1ClickListener(this));
        img_level2.setOnClickListener(new Level2ClickListener(this));
        map_view_img.setOnClickListener(new LevelsButtonClickListener(this));
        level_textview.setOnClickListener(new LevelsToggleClickListener(this));
        savemylocation_textView.setOnClickListener(new LocationSwitchClickListener(this));
        view.findViewById(R.id.savemarkerlocation_indoor_textView).setOnClickListener(new MarkerClickListener(this));
        view.findViewById(R.id.nearme_layout).setOnClickListener(new NearMeClickListener(this));
        level_view.setOnClickListener(new NoOpClickListener(this));
        view.findViewById(R.id.outdoor_button).setOnClickListener(new OutdoorMapClickListener(this));
        view.findViewById(R.id.location_view_img).setOnClickListener(new ResetMoveClickListener(this));
        view.findViewById(R.id.reset_textView).setOnClickListener(new ResetParkingClickListener(this));
        view.findViewById(R.id.section_layout).setOnClickListener(new SectionPickerClickListener(this));
        view.findViewById(R.id.sectionpicker_cancel).setOnClickListener(new SectionPickerCloseClickListener(this));
        view.findViewById(R.id.sectionpicker_go).setOnClickListener(new SectionPickerConfirmClickListener(this));

        // The spinner stays up until the load succeeds or fails.
        showProgressDlg();
        MapsLoadListener mapsLoadListener = new MapsLoadListener(this);
        new MapAPIService(requireContext()).LoadingMapData(locationid, new LegacyLoadMapDataNotifier() {
            @Override
            public void LoadMapSuccess(Maps maps) {
                // MapsLoadListener handles the data even when the fragment has already been
                // detached; only the view work below is skipped then.
                mapsLoadListener.LoadMapSuccess(maps);
                if (!isAdded()) {
                    return;
                }
                hideProgressDlg();
                if (stores != null) {
                    // openSpecificLevel marks an indoor page as loading, so the point from the POI
                    // details screen is queued until the SVG is ready. Missing coordinates default
                    // to "0", which is the image's top-left corner.
                    openSpecificLevel(selectedLevelPosition);
                    if (args.getBoolean("fromPoiDetailsScreen")) {
                        MapPosition position = new MapPosition();
                        position.setX(args.getString("coOrdinateX", "0"));
                        position.setY(args.getString("coOrdinateY", "0"));
                        plotPosition(position);
                    }
                }
            }

            @Override
            public void LoadMapDataFailure() {
                mapsLoadListener.LoadMapDataFailure();
                hideProgressDlg();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending near-me refresh, so it cannot fire after the views are gone.
        stopTimer();
        super.onDestroyView();
    }

    /** The page reports where a marker was dropped and the size of the level image. */
    private class MarkerBridge {
        @JavascriptInterface
        public void markerPlaced(int x, int y, int width, int height) {
            saveMarkerXpos = x;
            saveMarkerYpos = y;
            BGWidth = width;
            BGHight = height;
            comingFrom = "marker";
        }
    }

    void showProgressDlg() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgressDlg() {
        progressView.setVisibility(View.GONE);
    }

    boolean isBluetoothAvailable() {
        // False on a device with no Bluetooth adapter, and when the adapter is switched off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    void stopTimer() {
        handler.removeCallbacks(findUserLocationRunnable);
    }

    void displayLocationDialog() {
        // The spinner is hidden first, so the dialog is not shown over it.
        hideProgressDlg();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.emkit_location_title)
                .setMessage(R.string.emkit_location_missing_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Places the user at the beacon with the strongest signal among those sighted, as the venue's
     * beacon list positions it, and looks again every 30 seconds until stopped.
     */
    void findingUserLocation() {
        // Any refresh already queued is cancelled, so each call leaves at most one refresh
        // pending.
        stopTimer();
        String sighted = EmkitInstance.getInstance(requireContext()).getNearMeSightedBeacons();
        // The sighted beacons are stored as a JSON string; null, empty or a list with no sightings
        // all lead to the location dialog.
        SightedBeaconData data = sighted == null || sighted.isEmpty() ? null : new Gson().fromJson(sighted, SightedBeaconData.class);
        if (data == null || data.getSightings() == null || data.getSightings().isEmpty()) {
            displayLocationDialog();
            return;
        }
        // RSSI is a signal strength and a higher value means stronger: -60 beats -80. On a tie,
        // the earlier sighting is kept.
        SightedBeaconData.Sighting nearest = data.getSightings().get(0);
        for (SightedBeaconData.Sighting sighting : data.getSightings()) {
            if (sighting.getRssi() > nearest.getRssi()) {
                nearest = sighting;
            }
        }
        final String beaconId = nearest.getId();
        new MapAPIService(requireContext()).GetBeaconList(new GetBeaconListNotifier() {
            @Override
            public void onBeaconListSuccess(BeaconListData beaconListData) {
                if (!isAdded()) {
                    return;
                }
                Nearme_POI found = new Nearme_POI();
                found.setLocation_id(locationid);
                found.setType("normal");
                // The error code is cleared only when the nearest beacon's id appears in the venue
                // list. If the id appears twice, the last entry's position and level are used.
                found.setErrorCode("BEACON_NOT_ON_MAP");
                if (beaconListData != null && beaconListData.getBeacons() != null) {
                    for (BeaconListData.Beacon beacon : beaconListData.getBeacons()) {
                        if (beacon.getId().equals(beaconId)) {
                            MapPosition position = new MapPosition();
                            position.setX(beacon.getX());
                            position.setY(beacon.getY());
                            found.setPosition(position);
                            found.setLevel_id(beacon.getLevelId());
                            found.setErrorCode(null);
                        }
                    }
                }
                nearme = found;
                hideProgressDlg();
                if (found.getErrorCode() == null) {
                    callingNearmeLocation();
                    // The 30-second refresh is scheduled only after a successful placement; a
                    // beacon that is not on the map shows the dialog instead.
                    handler.postDelayed(findUserLocationRunnable, 30000L);
                } else {
                    displayLocationDialog();
                }
            }

            @Override
            public void onBeaconListFailure() {
                if (isAdded()) {
                    displayLocationDialog();
                }
            }
        });
    }

    void callingNearmeLocation() {
        // openSpecificLevel sets selectedLevelPosition, so the zoom must be read after it. If no
        // level has that id, the zoom comes from the level that was already shown.
        openingMapBasedOnLayers(nearme.getLevel_id(), false);
        nearme.setAndroid_zoom_level(stores.getMaps().get(selectedLevelPosition).getAndroidZoomLevel());
        plotPosition(nearme.getPosition());
    }

    void callingIndoormapFromsvedLocation() {
        // The parking point is kept as Nearme_POI JSON under "nearmeData" in the "emkit_info"
        // preferences; showParking checks the same key.
        String saved = requireActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("nearmeData", "");
        Nearme_POI point = new Gson().fromJson(saved, Nearme_POI.class);
        openingMapBasedOnLayers(point.getLevel_id(), false);
        plotPosition(point.getPosition());
    }

    /** Draws the point (fractions of the level image) on the page. */
    private void plotPosition(MapPosition position) {
        if (position != null) {
            // With x "0.25" and a reported width of 800, the page receives 200.0. The y value is
            // scaled by the height in the same way.
            runScript("javascript:plotPosition(" + Float.parseFloat(position.getX()) * BGWidth + ", "
                    + Float.parseFloat(position.getY()) * BGHight + ")");
        }
    }

    /** Runs the script on the page, once the level page being loaded has finished. */
    private void runScript(String script) {
        // A javascript: URL loaded during a page load would run against the page being replaced,
        // so the script waits in the queue.
        if (pageLoading) {
            pendingScripts.add(script);
        } else {
            webView.loadUrl(script);
        }
    }

    /** Shows the saved parking point when there is one; the next tap of the label goes to it. */
    void showParking() {
        String saved = requireActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("nearmeData", "");
        findmycar_textView.setText(getResources().getString(R.string.emkit_switch_locations));
        near_view.setVisibility(View.VISIBLE);
        // Whether the saved string is empty picks either the saved-point layout or the no-location
        // layout.
        location_layout.setVisibility(saved.isEmpty() ? View.GONE : View.VISIBLE);
        nolocation_layout.setVisibility(saved.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void nearmeFunction(int mode) {
        // Only mode 1 shows the near-me panel; any other value hides it. The explore and level
        // panels are hidden either way.
        nearmeflag = mode == 1;
        near_view.setVisibility(nearmeflag ? View.VISIBLE : View.GONE);
        explore_view.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        levelids_list_layout.setVisibility(View.GONE);
    }

    void exploreMethod() {
        explore_view.setVisibility(View.VISIBLE);
        near_view.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        levelids_list_layout.setVisibility(View.GONE);
    }

    /** Lists the location's levels; a tap opens that level. */
    void openLevel() {
        // The rows are rebuilt on every call; removing the old ones first keeps them from being
        // listed twice.
        levelids_list_layout.removeAllViews();
        if (stores != null) {
            for (int i = 0; i < stores.getMaps().size(); i++) {
                final int position = i;
                TextView row = new TextView(getActivity());
                row.setText(stores.getMaps().get(i).getLevelName());
                row.setOnClickListener(v -> openSpecificLevel(position));
                levelids_list_layout.addView(row);
            }
        }
        level_view.setVisibility(View.VISIBLE);
        levelids_list_layout.setVisibility(View.VISIBLE);
        levelids_list_layout.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up));
    }

    /** Shows a level: its SVG in the web view, or the outdoor map for an outdoor level. */
    void openSpecificLevel(int position) {
        // A position outside the list is ignored: levelSelection 5 with three levels opens nothing
        // and leaves the spinner's outcome as it was.
        if (stores == null || position < 0 || position >= stores.getMaps().size()) {
            return;
        }
        selectedLevelPosition = position;
        MapItem level = stores.getMaps().get(position);
        currentlevelId = level.getLevelId();
        levelids_list_layout.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        buildView();
        if (getResources().getString(R.string.emkit_map_leveltype).equalsIgnoreCase(level.getLevelType())) {
            outdoorMapList = level.getPoiList();
            // Outdoor levels take the outdoor map's path with no view, once outdoorMapList holds
            // this level's POIs.
            new OutdoorMapClickListener(this).onClick(null);
        } else {
            fragmentLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Scripts queued for the previous page are dropped, and the loading flag is set before
            // loadUrl, so every script from here on waits for this page.
            pendingScripts.clear();
            pageLoading = true;
            webView.loadUrl(level.getMapSvgImage());
        }
    }

    /**
     * Opens the level with this id; with searchPlot, marks the POIs that carry the searched tag.
     */
    void openingMapBasedOnLayers(String levelId, boolean searchPlot) {
        // Opens the first level with a matching id; an unknown id does nothing. The tag marks are
        // scaled like plotPosition and are queued behind the page load that openSpecificLevel just
        // started.
        for (int i = 0; i < stores.getMaps().size(); i++) {
            if (stores.getMaps().get(i).getLevelId().equals(levelId)) {
                openSpecificLevel(i);
                if (searchPlot) {
                    for (MapPoi poi : stores.getMaps().get(i).getPoiList()) {
                        // The searched tag must equal one of the POI's tags exactly, unlike the
                        // partial match used to build the search list.
                        if (poi.getSearchTags() != null && poi.getSearchTags().contains(searchmapTagname)) {
                            runScript("javascript:plotSearchedTag(" + Float.parseFloat(poi.getPosition().getX()) * BGWidth
                                    + ", " + Float.parseFloat(poi.getPosition().getY()) * BGHight + ")");
                        }
                    }
                }
                return;
            }
        }
    }

    /** The level name and the two level buttons follow the shown level. */
    void buildView() {
        // Only positions 0 and 1 have buttons; on any other level, both buttons show unselected.
        if (stores != null && selectedLevelPosition < stores.getMaps().size()) {
            level_textview.setText(stores.getMaps().get(selectedLevelPosition).getLevelName());
        }
        img_level1.setImageResource(selectedLevelPosition == 0 ? R.drawable.emkit_level1_sel : R.drawable.emkit_level1_unsel);
        img_level2.setImageResource(selectedLevelPosition == 1 ? R.drawable.emkit_level2_sel : R.drawable.emkit_level2_unsel);
    }

    /** The POIs whose title holds the text, then the search tags that hold it, of every level. */
    void onChangedText(CharSequence text) {
        // Matching ignores case. An empty query matches every title, because contains("") is true,
        // and skips tags. Tags are listed once across all levels, keyed by their exact text:
        // "Food" and "food" both appear, and each entry points at the first POI carrying it.
        String query = text.toString().toLowerCase();
        items.clear();
        List<String> tags = new ArrayList<>();
        if (stores != null) {
            for (MapItem level : stores.getMaps()) {
                for (MapPoi poi : level.getPoiList()) {
                    if (poi.getTitle().toLowerCase().contains(query)) {
                        items.add(new SearchEntryItem(poi.getPoiId(), poi.getTitle(), level.getLevelId(), level.getLevelType(), false));
                    }
                }
            }
            for (MapItem level : stores.getMaps()) {
                for (MapPoi poi : level.getPoiList()) {
                    if (query.isEmpty() || poi.getSearchTags() == null) {
                        continue;
                    }
                    for (String tag : poi.getSearchTags()) {
                        if (tag.toLowerCase().contains(query) && !tags.contains(tag)) {
                            tags.add(tag);
                            items.add(new SearchEntryItem(poi.getPoiId(), tag, level.getLevelId(), level.getLevelType(), true));
                        }
                    }
                }
            }
        }
        searchAdapter.notifyDataSetChanged();
        // Either the no-match text or the result list is shown, never both.
        nomatches_textView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        search_poi_listview.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void searchVisibility() {
        searchLayout.setVisibility(View.VISIBLE);
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);
    }

    void mapVisibility() {
        searchLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    void searchresultVisibility() {
        searchLayout.setVisibility(View.GONE);
        locationInfoView.setVisibility(View.GONE);
    }

    /** Closes the outdoor map shown over the indoor one. */
    void hidemapVisibility() {
        // Pops the back stack down to and including the entry named "setting"; when no entry has
        // that name, nothing is popped.
        getParentFragmentManager().popBackStack("setting", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /** Shows the chosen section on its level. */
    void passsectionID(String sectionId) {
        // Matches on getId, not getPoiId, across every level; the first match wins, and an
        // unmatched id does nothing.
        for (MapItem level : stores.getMaps()) {
            for (MapPoi poi : level.getPoiList()) {
                if (sectionId.equals(poi.getId())) {
                    poiData = poi;
                    openingMapBasedOnLayers(level.getLevelId(), false);
                    plotPosition(poi.getPosition());
                    return;
                }
            }
        }
    }

    /** Reloads the location's data and the shown level. */
    void loadingSvgMap() {
        // The reload is asynchronous, so openSpecificLevel runs at once with the data already in
        // stores, not the data being fetched.
        new MapAPIService(requireContext()).LoadingMapData(locationid, new MapsLoadListener(this));
        openSpecificLevel(selectedLevelPosition);
    }
}
