/*
 * Applies the filter chosen in the panel by storing the selected category ids in preferences as a
 * JSON array string and passing them to applyFilter. It then slides the panel closed and resets
 * its tag to "0" so the toggle listener treats it as hidden.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.alnovex.mapsmanager.R;

import org.json.JSONArray;

class LegacyOutdoorFragment$2 implements View.OnClickListener {
    LegacyOutdoorFragment$2(LegacyOutdoorFragment outer, RelativeLayout relativeLayout) {
        this.outer = outer;
        this.filter_container = relativeLayout;
    }

    public void onClick(View v) {
        JSONArray jsonArray = new JSONArray(this.outer.catIds);
        SharedPreferences.Editor editor = this.outer.pref.edit();
        // jsonArray is always a JSONArray, so the stored string always comes from
        // JSONArrayInstrumentation.toString.
        editor.putString("selected_filter_items", !(jsonArray instanceof JSONArray) ? jsonArray.toString() : JSONArrayInstrumentation.toString((JSONArray) jsonArray));
        // apply writes to disk asynchronously, but in-memory reads see the new value at once.
        editor.apply();
        // applyFilter gets catIds and false whether or not the list is empty.
        if (this.outer.catIds.size() > 0) {
            this.outer.applyFilter(this.outer.catIds, false);
        } else {
            this.outer.applyFilter(this.outer.catIds, false);
        }
        this.filter_container.setVisibility(8);
        Animation animation = AnimationUtils.loadAnimation(this.outer.getActivity(), R.anim.anim_right);
        this.filter_container.startAnimation(animation);
        this.filter_container.setTag("0");
    }

    private final LegacyOutdoorFragment outer;
    private final RelativeLayout filter_container;
}
