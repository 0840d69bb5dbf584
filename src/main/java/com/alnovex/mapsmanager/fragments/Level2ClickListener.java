/*
 * Selects the second level: it stops the fragment's timer, marks the level-two icon selected and
 * level one unselected, then opens level index 1.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.alnovex.mapsmanager.R;

class Level2ClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    Level2ClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.stopTimer();
        outer.img_level1.setImageResource(R.drawable.emkit_level1_unsel);
        outer.img_level2.setImageResource(R.drawable.emkit_level2_sel);
        outer.openSpecificLevel(1);
    }
}
