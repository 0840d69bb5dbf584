/*
 * Reads the MapPoi from the intent to fill the title and description, and the image view when a
 * detail image URL is set. logFwkEvents tags an analytics event with the current user id from
 * InitV2Utility, then sends it through VzAnalyticsManager.
 */
package com.alnovex.mapsmanager.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

/**
 * A POI's details ("poi_data"): name, description and image; closed by the close icon or the
 * Done button, each logged.
 */
public class ToolTipDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_tooltip_activity);
        MapPoi poi = (MapPoi) getIntent().getSerializableExtra("poi_data");
        ((TextView) findViewById(R.id.title_text)).setText(poi.getTitle());
        ((TextView) findViewById(R.id.poi_desc)).setText(poi.getDescription());
        // A null or empty URL skips loading, and the image view stays as the layout set it.
        if (poi.getDetailImage() != null && !poi.getDetailImage().isEmpty()) {
            ImageLoader.INSTANCE.load(poi.getDetailImage()).into((ImageView) findViewById(R.id.poi_imageView));
        }
        findViewById(R.id.closeIcon).setOnClickListener(new ToolTipDetailActivity$1(this));
        findViewById(R.id.done_text).setOnClickListener(new ToolTipDetailActivity$2(this));
    }

    /**
     * The fields are copied as given. emp2UserId is read from InitV2Utility at call time, so it is
     * the id held at that moment.
     */
    void logFwkEvents(Context context, String eventType, String category, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(category);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
