/*
 * Fills a POI popup card from its arguments: the Serializable POI under "poi_data" gives the
 * title, description and optional image, and the level index under "levelSelection" is kept in a
 * field. Both fields are set again on every onCreateView, so they hold values only once a view has
 * been created. The directions button's click listener is built with this fragment.
 */
package com.alnovex.mapsmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * The legacy map's POI card ("poi_data", "levelSelection"): its name, description and image;
 * the directions button shows the POI on the indoor map.
 */
public class LegacyToolTipDetailsFragment extends Fragment {
    MapPoi poiData;
    int selectedLevelPostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emkit_svg_custom_popup, container, false);
        // The caller must supply "poi_data"; requireArguments throws when the fragment has no
        // arguments at all.
        poiData = (MapPoi) requireArguments().getSerializable("poi_data");
        // getInt returns 0 when "levelSelection" is absent.
        selectedLevelPostion = requireArguments().getInt("levelSelection");
        ((TextView) view.findViewById(R.id.emkit_svg_popup_text)).setText(poiData.getTitle());
        ((TextView) view.findViewById(R.id.emkit_svg_popup_info)).setText(poiData.getDescription());
        // The image is loaded only for a non-null, non-empty URL; otherwise the ImageView is left
        // untouched.
        if (poiData.getDetailImage() != null && !poiData.getDetailImage().isEmpty()) {
            ImageLoader.INSTANCE.load(poiData.getDetailImage()).into((ImageView) view.findViewById(R.id.emkit_svg_poi_img));
        }
        view.findViewById(R.id.emkit_svg_popup_direc).setOnClickListener(new LegacyToolTipDetailsFragment$1(this));
        return view;
    }
}
