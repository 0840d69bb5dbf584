/*
 * Toggles the level list. It hides the location info panel and sets levelsFlag, then slides the
 * list down and hides it when it is visible, or calls openLevel when it is not. Only a tap on
 * map_view_img also switches that image to the levels-on icon on a white background.
 */
package com.alnovex.mapsmanager.fragments;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alnovex.mapsmanager.R;
import com.lanmefen.utils.logs.Logger;

class LevelsButtonClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    LevelsButtonClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        if (view == outer.map_view_img) {
            outer.map_view_img
                    .setImageResource(R.drawable.emkit_icon_levels_on);
            outer.map_view_img.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        outer.locationInfoView.setVisibility(0x8);

        outer.levelsFlag = true;


        Logger.i("EmkitSvgFragment", "going to::");

        // 0 is View.VISIBLE, so a list that is INVISIBLE or GONE takes the openLevel branch.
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
