/*
 * Selects the first level: it stops the fragment's timer, marks the level-one icon selected and
 * level two unselected, then opens level index 0.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.alnovex.mapsmanager.R;

class Level1ClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    Level1ClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.stopTimer();
        outer.img_level1.setImageResource(R.drawable.emkit_level1_sel);
        outer.img_level2.setImageResource(R.drawable.emkit_level2_unsel);
        outer.openSpecificLevel(0);

    }
}
