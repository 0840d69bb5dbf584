/*
 * Toggles the filter panel, using its tag as state ("0" hidden, "1" shown): each tap flips both
 * visibility and tag and plays a slide animation.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.alnovex.mapsmanager.R;

class LegacyOutdoorFragment$1 implements View.OnClickListener {
    LegacyOutdoorFragment$1(LegacyOutdoorFragment outer, RelativeLayout relativeLayout) {
        this.outer = outer;
        this.filter_container = relativeLayout;
    }

    public void onClick(View v) {
        // The tag must be set before the first tap; any value other than "0" (ignoring case)
        // counts as shown and hides the panel.
        if (this.filter_container.getTag().toString().equalsIgnoreCase("0")) {
            // 0 is View.VISIBLE; the return keeps the hide branch below from running.
            this.filter_container.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(this.outer.getActivity(), R.anim.anim_left);
            this.filter_container.startAnimation(animation);
            this.filter_container.setTag("1");
            return;
        }
        // 8 is View.GONE, so the hidden panel takes no layout space.
        this.filter_container.setVisibility(8);
        Animation animation = AnimationUtils.loadAnimation(this.outer.getActivity(), R.anim.anim_right);
        this.filter_container.startAnimation(animation);
        this.filter_container.setTag("0");
    }

    private final LegacyOutdoorFragment outer;
    private final RelativeLayout filter_container;
}
