/*
 * Opens search from an empty state. The level list is hidden, the field and stored query are
 * emptied and the field is focused, and the fragment is told the text is empty and shows its
 * search views. The no-matches text then replaces the result list, and the soft keyboard is
 * toggled with SHOW_FORCED.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanmefen.utils.logs.Logger;

class SearchOpenClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    SearchOpenClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        Logger.i("EmkitSvgFragment", "search_image setOnClickListener");
        outer.levelids_list_layout.setVisibility(0x8);
        outer.search = "";
        LegacySvgFragment.search_editText.setText("");
        LegacySvgFragment.search_editText.requestFocus();
        outer.onChangedText("");
        outer.searchVisibility();
        // These two are set after onChangedText and searchVisibility, so they override any
        // visibility those calls set.
        outer.nomatches_textView.setVisibility(0);
        outer.search_poi_listview.setVisibility(0x8);
        InputMethodManager inputMethodManager = (InputMethodManager) outer.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(
                                LegacySvgFragment.search_editText.getApplicationWindowToken(),
                                InputMethodManager.SHOW_FORCED, 0);

    }
}
