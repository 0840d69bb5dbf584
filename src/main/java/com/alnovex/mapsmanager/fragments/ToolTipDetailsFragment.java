/*
 * Shows a POI passed under "poi_data" as a details panel: title, description and, when it has a
 * URL, an image loaded by ImageLoader. The close icon's listener is built with this fragment.
 * logFwkEvents turns an event type, category and value into a LogEvent, tags it with the user's id
 * and sends it to VzAnalyticsManager.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * A POI's details ("poi_data") as a fragment: name, description and image; the close icon is
 * logged and goes back.
 */
public class ToolTipDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_tip_deatils, container, false);
        // The POI must be present; requireArguments throws when the fragment has no arguments.
        MapPoi poi = (MapPoi) requireArguments().getSerializable("poi_data");
        ((TextView) view.findViewById(R.id.title_text)).setText(poi.getTitle());
        ((TextView) view.findViewById(R.id.poi_desc)).setText(poi.getDescription());
        // The image is loaded only for a non-null, non-empty URL.
        if (poi.getDetailImage() != null && !poi.getDetailImage().isEmpty()) {
            ImageLoader.INSTANCE.load(poi.getDetailImage()).into((ImageView) view.findViewById(R.id.poi_imageView));
        }
        view.findViewById(R.id.closeIcon).setOnClickListener(new ToolTipDetailsFragment$1(this));
        return view;
    }

    void logFwkEvents(Context context, String eventType, String category, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(category);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        // Each event carries the user id read from InitV2Utility at the time of the call; the
        // context is used only to reach that instance.
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
