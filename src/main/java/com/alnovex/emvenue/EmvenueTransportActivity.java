/*
 * Builds EmvenueTransportMemberView in code as the whole content view and lets its cancel callback
 * finish the activity. It then hands the view this activity plus three intent extras.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.os.Bundle;

import com.alnovex.emvenue.holder.EmvenueSightedPlaces;
import com.alnovex.emvenue.utils.EmvenueTransportMemberView;

import java.util.ArrayList;

/**
 * The transport choices of an event (extras "EventIdExtraArgument", "Transport" and
 * "sighted_places"), shown by EmvenueTransportMemberView.
 */
public class EmvenueTransportActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmvenueTransportMemberView view = new EmvenueTransportMemberView(this, null);
        setContentView(view);
        view.setCancelNotifier(this::finish);
        // A missing sighted_places extra becomes an empty list, so updateMemberView always gets a
        // non-null list.
        ArrayList<EmvenueSightedPlaces> places = getIntent().getParcelableArrayListExtra("sighted_places");
        view.updateMemberView(this, getIntent().getStringExtra("EventIdExtraArgument"),
                getIntent().getStringExtra("Transport"), places != null ? places : new ArrayList<>());
    }
}
