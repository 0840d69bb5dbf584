/*
 * Toggles the level list like LevelsButtonClickListener, but leaves the levels icon and the
 * location info panel alone: a visible list slides down and hides, otherwise openLevel runs.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnovex.mapsmanager.R;
import com.lanmefen.utils.logs.Logger;

class LevelsToggleClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    LevelsToggleClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        // levelsFlag is set on both branches, when closing as well as when opening.
        outer.levelsFlag = true;

        Logger.i("EmkitSvgFragment", "going to::");

        if (outer.levelids_list_layout.getVisibility() == 0)
        {
            Logger.i("EmkitSvgFragment", "going to1::");

            outer.level_view.setVisibility(0x8);

            Animation animation = AnimationUtils.loadAnimation(outer.getActivity().getApplicationContext(),
                    R.anim.bottom_down);
            outer.levelids_list_layout.startAnimation(animation);
            outer.levelids_list_layout.setVisibility(0x8);

        }

        else
        {
            Logger.i("EmkitSvgFragment", "going to2::");

            outer.openLevel();
        }

    }
}
