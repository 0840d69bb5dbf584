/*
 * Closes the level panel: the level, near and explore views are set to GONE, and the level list
 * slides down with the bottom_down animation before it is hidden.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnovex.mapsmanager.R;

class CloseLevelPanelClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    CloseLevelPanelClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        // 0x8 is View.GONE, so these views also stop taking layout space.
        outer.level_view.setVisibility(0x8);
        outer.near_view.setVisibility(0x8);
        outer.explore_view.setVisibility(0x8);
        Animation animation = AnimationUtils.loadAnimation(outer.getActivity().getApplicationContext(),
                R.anim.bottom_down);
        // The animation starts before the list is set to GONE, in the same order
        // LevelsButtonClickListener uses when it closes the list.
        outer.levelids_list_layout.startAnimation(animation);
        outer.levelids_list_layout.setVisibility(0x8);

    }
}
