/*
 * Shows a location's players as map markers, filtered by a follow toggle, and lets the user search
 * for a player and jump to them. Player data lands in posts through getMapEntityListDetails. Every
 * redraw goes through buildingMap, which reads posts, the follow lists and followpos via
 * shownPlayers. The map and the data may arrive in either order: buildingMap does nothing until
 * mMap is set, and both the map callback and the data callback call it. The search list reads
 * three parallel lists by index, and a tap calls showPlayer.
 */
package com.alnovex.mapsmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.network.images.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The players on the course map of a location ("maps"): all of them, or the followed ones, as
 * markers, refreshed every 30 seconds. Typing a name lists the matching players; picking one
 * centres the map on that player.
 */
public class FindAPlayerActivity extends AppCompatActivity {

    /**
     * The Maps object from the "maps" intent extra; null if the extra is missing.
     */
    Maps maps;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, where the map and views
     * may be touched.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    MapView mapView;
    GoogleMap mMap;
    RecyclerView recyclerView;
    View top_layout;
    ImageView follow_imageView;
    View emkit_btn_outdoor_refocus;
    EditText inputSearch;
    /**
     * 0 shows every player; any other value limits the map to followed players.
     */
    int followpos;
    List<String> favList;
    List<String> gigyafavList;
    /**
     * Players from the last successful load; null until then, and replaced whole by each load.
     */
    List<MapPlayerGroupData> posts;
    /**
     * Parallel lists: index i of the titles, ids and images lists describes the same player, so
     * the three must keep equal lengths for the adapter.
     */
    ArrayList<String> playerstitles = new ArrayList<>();
    ArrayList<String> playersids = new ArrayList<>();
    ArrayList<String> playerImages = new ArrayList<>();
    PlayersRecyclerAdapter playersRecyclerAdapter;
    /**
     * Posted once from onCreate and removed in onDestroy, so no pending run is left after the
     * activity is destroyed.
     */
    private final Runnable refresh = new FindAPlayerActivity$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchplayerfragment);
        maps = (Maps) getIntent().getSerializableExtra("maps");
        CustomSharedPreference preference = CustomSharedPreference.getInstance(this);
        // Followed ids come from two preference keys; either list may be null, and shownPlayers
        // treats null as empty.
        favList = preference.getArray(this, "favoriteplayers");
        gigyafavList = preference.getArray(this, "gigyafavoriteplayers");

        mapView = findViewById(R.id.map);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        top_layout = findViewById(R.id.top_layout);
        follow_imageView = findViewById(R.id.follow_imageView);
        emkit_btn_outdoor_refocus = findViewById(R.id.emkit_btn_outdoor_refocus);
        inputSearch = findViewById(R.id.search_editText);

        findViewById(R.id.back_imageView).setOnClickListener(new FindAPlayerActivity$2(this));
        inputSearch.setOnClickListener(new FindAPlayerActivity$3(this));
        inputSearch.setOnTouchListener(new FindAPlayerActivity$4(this));
        findViewById(R.id.search_image).setOnClickListener(new FindAPlayerActivity$5(this));
        follow_imageView.setOnClickListener(new FindAPlayerActivity$6(this));
        inputSearch.addTextChangedListener(new FindAPlayerActivity$7(this));
        // Refocus redraws the markers from the current data.
        emkit_btn_outdoor_refocus.setOnClickListener(v -> buildingMap());

        // MapView needs its own onCreate before getMapAsync, plus the matching lifecycle calls
        // below, to render.
        mapView.onCreate(savedInstanceState);
        // The callback runs on the main thread; markers for data that loaded before the map was
        // ready appear here.
        mapView.getMapAsync(googleMap -> {
            mMap = googleMap;
            buildingMap();
        });
        // Runs refresh on the next pass of the main loop, after onCreate returns.
        handler.post(refresh);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity, the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending refresh runs are dropped first, so none reaches the map after it is destroyed.
        handler.removeCallbacks(refresh);
        mapView.onDestroy();
        super.onDestroy();
    }

    /** Loads the entities of this type at the location, then redraws the map. */
    void getMapEntityListDetails(String entityType, String locationId) {
        // Example: locationId "7" and entityType "player" give a JSON object with location_id "7"
        // and entity_type "player".
        JSONObject request = new JSONObject();
        try {
            request.put("location_id", locationId);
            request.put("entity_type", entityType);
        } catch (JSONException e) {
            // A JSON error sends nothing and leaves the map as it is.
            return;
        }
        // The entity type goes both into the body and to getPlayerGroupsData as its own argument.
        new MapAPIService(this).getPlayerGroupsData(request.toString(), entityType, new MapPlayerGroupsNotifier() {
            @Override
            public void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapPlayerGroupData, String groupId) {
                // Replaces the loaded players and redraws at once with the current follow filter.
                posts = mapPlayerGroupData;
                buildingMap();
            }

            // A failed load keeps the previous players and markers.
            @Override
            public void mapPlayerGroupDatasFailure() {
            }
        });
    }

    /** The players to show: every loaded player, or with followpos 1 only the followed ones. */
    List<MapPlayerGroupData> shownPlayers() {
        List<MapPlayerGroupData> shown = new ArrayList<>();
        if (posts != null) {
            for (MapPlayerGroupData player : posts) {
                // A player counts as followed if its external id is in either list. Example: posts
                // holds p1 and p2 and favList holds p2's id; followpos 1 gives [p2], and followpos
                // 0 gives [p1, p2].
                boolean followed = (favList != null && favList.contains(player.getExternalEntityId()))
                        || (gigyafavList != null && gigyafavList.contains(player.getExternalEntityId()));
                if (followpos == 0 || followed) {
                    shown.add(player);
                }
            }
        }
        // With posts still null, the result is empty and the map shows no markers.
        return shown;
    }

    void buildingMap() {
        if (mMap == null) {
            return;
        }
        // Clearing first keeps repeated redraws from stacking duplicate markers; it also removes
        // any other marker on this map.
        mMap.clear();
        for (MapPlayerGroupData player : shownPlayers()) {
            // Players missing either coordinate get no marker. Coordinates arrive as text, so
            // "40.5" becomes 40.5 through parseDouble.
            if (player.getEntityLatitude() != null && player.getEntityLongitude() != null) {
                LatLng position = new LatLng(Double.parseDouble(player.getEntityLatitude()), Double.parseDouble(player.getEntityLongitude()));
                mMap.addMarker(new MarkerOptions().position(position).title(player.getEntityTitle()));
            }
        }
    }

    /** Centres the map on the player with this id and goes back from the list to the map. */
    void showPlayer(String externalId) {
        // Hides the keyboard with the search field's window token, then switches from the list
        // back to the map.
        hideSoftKeyboard(this, inputSearch);
        mapView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        top_layout.setVisibility(View.GONE);
        follow_imageView.setVisibility(View.VISIBLE);
        emkit_btn_outdoor_refocus.setVisibility(View.VISIBLE);
        // Every match animates the camera to zoom 19. A later animateCamera cancels an earlier
        // one, so the last match in posts wins.
        for (MapPlayerGroupData player : posts) {
            if (player.getExternalEntityId().equals(externalId) && mMap != null && player.getEntityLatitude() != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        Double.parseDouble(player.getEntityLatitude()), Double.parseDouble(player.getEntityLongitude())), 19));
            }
        }
    }

    /**
     * Flags of 0 close the keyboard however it was opened.
     */
    static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The players matching the search: name and picture; a tap shows the player on the map. */
    class PlayersRecyclerAdapter extends RecyclerView.Adapter<PlayersRecyclerAdapter.PlayerHolder> {
        private final Context context;
        private final List<String> titles;
        private final List<String> ids;
        private final List<String> images;

        /**
         * The lists are held, not copied, so later changes to them show after a notify call.
         */
        PlayersRecyclerAdapter(Context context, List<String> titles, List<String> ids, List<String> images) {
            this.context = context;
            this.titles = titles;
            this.ids = ids;
            this.images = images;
        }

        @Override
        public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlayerHolder(LayoutInflater.from(context).inflate(R.layout.searchplayerlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerHolder holder, int position) {
            holder.name.setText(titles.get(position));
            // An image loads only for a non-null, non-empty URL.
            if (images.get(position) != null && !images.get(position).isEmpty()) {
                ImageLoader.INSTANCE.load(images.get(position)).into(holder.icon);
            }
            // The id is captured at each bind, so a tap on a row passes that row's own player id
            // even after holders are recycled.
            String id = ids.get(position);
            holder.itemView.setOnClickListener(v -> showPlayer(id));
        }

        @Override
        public int getItemCount() {
            // The row count follows titles alone, so ids and images need at least as many entries.
            return titles.size();
        }

        class PlayerHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView icon;

            PlayerHolder(View view) {
                super(view);
                name = view.findViewById(R.id.playername_textview);
                icon = view.findViewById(R.id.player_icon);
            }
        }
    }
}
