/*
 * Dialog for switching two map layers (holes and player groups) and a set of amenity categories,
 * with a master checkbox for each group. Each layer's state is stored as the string "true" or
 * "false" in CustomSharedPreference under its LayerItem key, and a missing value counts as on.
 * Amenity categories load asynchronously through MapAPIService into a PgaMapAmenitiesAdapter,
 * which is seeded with the selection saved under "amenitiesarray". The master checkboxes are
 * recomputed after layer taps, after amenity updates and after the categories load. On dismiss the
 * amenity selection is saved, and the listener receives the layers that are on and the selected
 * amenities.
 */
package com.alnovex.mapsmanager.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.PgaMapAmenitiesAdapter;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class PgaMapLayersDialog extends Dialog {

    public interface DismissListener {
        /**
         * selectedLayers holds LayerItem id_2 values such as "Golf Course Holes"; selectedPois
         * holds whatever the amenities adapter reports from getSelectedCategories.
         */
        public void onDismiss(List<String> selectedLayers, List<String> selectedPois);
    }

    private DismissListener mDismissListener;

    /**
     * Null until onCreate. The save and load helpers check for null; a load made before then
     * returns null, which counts as on.
     */
    private CustomSharedPreference mCustomSharedPreference;

    /**
     * These image views act as checkboxes, drawn with either the fav_on or the fav_off drawable.
     */
    private ImageView mMainCourseCheck;
    private ImageView mAmenitiesCheck;
    private PgaMapAmenitiesAdapter mAmenitiesAdapter;

    public PgaMapLayersDialog(Context context, DismissListener pMDismissListener) {
        super(context, R.style.PgaMapLayersDialogStyle);

        mDismissListener = pMDismissListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layers_dialog);

        // The preferences must be fetched before the layer rows and the master checkbox are set
        // up, since both read them; with no preferences every layer would read as on.
        mCustomSharedPreference = CustomSharedPreference.getInstance(getContext());

        mMainCourseCheck = findViewById(R.id.main_course_checkbox);
        mAmenitiesCheck = findViewById(R.id.amenities_total_checkbox);

        findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Draws each layer row from its saved state and attaches the shared tap listener.
        configureLayers();

        mMainCourseCheck.setOnClickListener(mMainCourseCheckboxClickListener);
        updateMainCourseCheckbox();

        RecyclerView amenitiesRecycler = findViewById(R.id.amenities_recycler);
        amenitiesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The adapter is stored in the field as it is set. Its update callback keeps the amenities
        // master checkbox in step with the grid.
        amenitiesRecycler.setAdapter(mAmenitiesAdapter = new PgaMapAmenitiesAdapter(getContext(), new PgaMapAmenitiesAdapter.AmenitiesUpdateNotifier() {
            @Override
            public void onUpdate() {
                updateAmenitiesCheckbox();
            }
        }));

        MapAPIService mapAPIService = new MapAPIService(getContext());
        // The result arrives later. Failure is ignored, so the grid keeps whatever the adapter
        // held when it was created.
        mapAPIService.getCategories(new CategoriesListNotifier() {
            @Override
            public void onEmkitCategoriesListSuccess(ArrayList<MapCategory> list) {
                // Restores the amenity selection saved when the dialog was last dismissed.
                List<String> selectedAmenities = mCustomSharedPreference.getArray(getContext(), "amenitiesarray");
                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.refresh(list, selectedAmenities);
                }

                // After the refresh, the master checkbox shows whether every loaded amenity is
                // selected.
                updateAmenitiesCheckbox();
            }

            @Override
            public void onEmkitCategoriesListFailure() {

            }
        });

        mAmenitiesCheck.setOnClickListener(mAmenitiesCheckboxClickListener);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Saving here lets the next dialog restore this selection once its categories
                // load.
                mCustomSharedPreference.saveArray(getContext(), "amenitiesarray", mAmenitiesAdapter.getSelectedCategories());

                List<String> selectedLayers = new ArrayList<>();
                List<String> selectedPois = new ArrayList<>();

                for (LayerItem layerItem : LayerItem.values()) {
                    String result = loadPreference(layerItem.preferenceKey);
                    // A layer counts as selected when its stored value is "true" or missing.
                    if ("true".equals(result) || result == null) {
                        selectedLayers.add(layerItem.id_2);
                    }
                }

                if (mAmenitiesAdapter != null) {
                    selectedPois.addAll(mAmenitiesAdapter.getSelectedCategories());
                }

                mDismissListener.onDismiss(selectedLayers, selectedPois);
            }
        });
    }

    /**
     * configureLayers tags each layer row with its LayerItem, and this listener reads that tag to
     * tell which layer was tapped.
     */
    private View.OnClickListener mLayerItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view != null && view.getTag() instanceof LayerItem) {
                LayerItem layerItem = (LayerItem) view.getTag();

                logButtonEvent(getContext(), String.format("Map %s Clicked", layerItem.analyticsKey), "Map", layerItem.analyticsKey);

                String result = loadPreference(layerItem.preferenceKey);

                View parentLayout = PgaMapLayersDialog.this.findViewById(layerItem.layoutId);

                // Flips the state: a stored "true" or a missing value becomes "false", and
                // anything else becomes "true". Only the tapped row's icon and check mark are
                // redrawn.
                if ("true".equals(result) || result == null) {
                    savePreference(layerItem.preferenceKey, "false");

                    ImageView img = parentLayout.findViewById(R.id.icon);
                    img.setImageResource(layerItem.offDrawable);

                    parentLayout.findViewById(R.id.checkbox).setVisibility(View.INVISIBLE);

                } else {
                    savePreference(layerItem.preferenceKey, "true");

                    ImageView img = parentLayout.findViewById(R.id.icon);
                    img.setImageResource(layerItem.onDrawable);

                    parentLayout.findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
                }
            }

            // Recomputes the master checkbox after any layer tap. For example, Holes off with
            // Groups on turns the master off and saves "false".
            updateMainCourseCheckbox();
        }
    };

    private View.OnClickListener mMainCourseCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            logButtonEvent(getContext(), "Map Main Course Clicked", "Map", "Course");

            // Only a stored "false" counts as off here, so a missing value is treated as on and
            // the tap turns everything off.
            if ("false".equals(loadPreference("main_course_checkbox"))) {
                //main course checkbox just got enabled, check everything

                if (mMainCourseCheck != null) {
                    mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_on);
                }

                for (LayerItem layerItem : LayerItem.values()) {
                    savePreference(layerItem.preferenceKey, "true");
                }

                savePreference("main_course_checkbox", "true");
            } else {
                //main course checkbox just got disabled, uncheck everything

                if (mMainCourseCheck != null) {
                    mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_off);
                }

                for (LayerItem layerItem : LayerItem.values()) {
                    savePreference(layerItem.preferenceKey, "false");
                }

                savePreference("main_course_checkbox", "false");
            }

            // Redraws the rows from the values just written. The recompute that follows agrees
            // with them, because every layer now holds the same value.
            configureLayers();

            updateMainCourseCheckbox();
        }
    };

    private View.OnClickListener mAmenitiesCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing value counts as on, so the first tap deselects every amenity.
            String result = loadPreference("amenities_total_checkbox");
            if ("true".equals(result) || result == null) {
                //amenities checkbox just got disabled, uncheck everything

                if (mAmenitiesCheck != null) {
                    mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_off);
                }

                savePreference("amenities_total_checkbox", "false");

                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.deselectAll();
                }
            } else {
                //amenities checkbox just got enabled, check everything

                if (mAmenitiesCheck != null) {
                    mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_on);
                }

                savePreference("amenities_total_checkbox", "true");

                if (mAmenitiesAdapter != null) {
                    mAmenitiesAdapter.selectAll();
                }
            }
        }
    };

    /**
     * The master is on only when both Holes and Groups are on, with a missing value counting as
     * on. It writes "main_course_checkbox" every time, and the master tap reads that key. The
     * literal keys read here must stay equal to the LayerItem preference keys.
     */
    private void updateMainCourseCheckbox() {
        if (mMainCourseCheck == null) {
            return;
        }

        String holesCheckboxCheck = loadPreference("holescheckboxCheck");
        String groupsCheckboxCheck = loadPreference("groupcheckboxCheck");

        boolean isHolesChecked = "true".equals(holesCheckboxCheck) || holesCheckboxCheck == null;
        boolean isGroupsChecked = "true".equals(groupsCheckboxCheck) || groupsCheckboxCheck == null;

        if (isHolesChecked && isGroupsChecked) {
            if (mMainCourseCheck != null) {
                mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_on);
            }
            savePreference("main_course_checkbox", "true");
        } else {
            if (mMainCourseCheck != null) {
                mMainCourseCheck.setImageResource(R.drawable.emkit_map_fav_off);
            }
            savePreference("main_course_checkbox", "false");
        }
    }

    private void updateAmenitiesCheckbox() {
        // The checkbox is off when there is no adapter or when not every amenity is selected.
        if (mAmenitiesAdapter != null && mAmenitiesAdapter.areAllSelected()) {
            if (mAmenitiesCheck != null) {
                mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_on);
            }
            savePreference("amenities_total_checkbox", "true");
        } else {
            if (mAmenitiesCheck != null) {
                mAmenitiesCheck.setImageResource(R.drawable.emkit_map_fav_off);
            }
            savePreference("amenities_total_checkbox", "false");
        }
    }

    private void configureLayers() {
        for (LayerItem layerItem : LayerItem.values()) {
            // Layer rows missing from the layout are skipped.
            View parentLayout = findViewById(layerItem.layoutId);

            if (parentLayout == null) {
                continue;
            }

            String result = loadPreference(layerItem.preferenceKey);

            TextView textView = parentLayout.findViewById(R.id.text);
            textView.setText(layerItem.text);

            ImageView imageView = parentLayout.findViewById(R.id.icon);
            ImageView checkboxView = parentLayout.findViewById(R.id.checkbox);

            if ("true".equals(result) || result == null) {
                imageView.setImageResource(layerItem.onDrawable);
                checkboxView.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(layerItem.offDrawable);
                checkboxView.setVisibility(View.INVISIBLE);
            }

            // The tag is how the shared click listener identifies the layer.
            parentLayout.setTag(layerItem);
            parentLayout.setOnClickListener(mLayerItemClickListener);
        }
    }

    private void savePreference(String key, String value) {
        if(mCustomSharedPreference != null) {
            mCustomSharedPreference.savePreference(key, value);
        }
    }

    @Nullable
    private String loadPreference(String key) {
        // Returns null before the preferences are loaded, which callers treat as on.
        return mCustomSharedPreference != null ? mCustomSharedPreference.getSharedData(getContext(), key) : null;
    }

    /**
     * Each constant holds the id reported on dismiss, the row's layout id, its label string
     * resource, its preference key, its on and off icons, and its analytics label.
     */
    public enum LayerItem {
        /**
         * The preference keys here must match the literal keys read in updateMainCourseCheckbox.
         */
        Holes("Golf Course Holes", R.id.holes, R.string.emkit_dialog_holes_text, "holescheckboxCheck", R.drawable.holeson, R.drawable.holesoff, "Hole"),

        Groups("PlayerGroups", R.id.groups, R.string.emkit_dialog_groups_text, "groupcheckboxCheck", R.drawable.groupon, R.drawable.groupoff, "Player Group");

        private String id_2;
        private int layoutId;
        private int text;
        private String preferenceKey;
        private int onDrawable;
        private int offDrawable;
        private String analyticsKey;

        LayerItem(String id_2, int layoutId, int text, String preferenceKey, int onDrawable, int offDrawable, String pAnalyticsKey) {
            this.id_2 = id_2;
            this.layoutId = layoutId;
            this.text = text;
            this.preferenceKey = preferenceKey;
            this.onDrawable = onDrawable;
            this.offDrawable = offDrawable;
            this.analyticsKey = pAnalyticsKey;
        }
    }

    /**
     * Builds a LogEvent from the given category, type and value, tags it with the current user id
     * from InitV2Utility and sends it to VzAnalyticsManager. For example, a Holes tap logs the
     * type "Map Hole Clicked", the category "Map" and the value "Hole".
     */
    private void logButtonEvent(Context context, String evenType, String category, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(category);
        logEvent.setEventType(evenType);
        logEvent.setEventValue(eventValue);
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
