/*
 * Empties the search field and the stored query, then shows the no-matches text and hides the
 * result list.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.lanmefen.utils.logs.Logger;

class SearchClearClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    SearchClearClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        Logger.i("EmkitSvgFragment", "onClick on into_textView ");
        LegacySvgFragment.search_editText.setText("");
        outer.search = "";
        // 0 is View.VISIBLE and 0x8 is View.GONE.
        outer.nomatches_textView.setVisibility(0);
        outer.search_poi_listview.setVisibility(0x8);
    }
}
