/*
 * Handles a tap on the search cancel control: it toggles the soft keyboard for the search field's
 * window, empties the stored query, then asks the fragment to rebuild its view and restore the
 * map.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanmefen.utils.logs.Logger;

class CancelSearchClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    CancelSearchClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        Logger.i("EmkitSvgFragment", "cancel_textView setOnClickListener");

        InputMethodManager inputMethodManager =(InputMethodManager) outer.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(LegacySvgFragment.search_editText.getApplicationWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        // The empty query is stored before buildView and mapVisibility run, so any read of search
        // inside them already sees it.
        outer.search = "";
        outer.buildView();
        outer.mapVisibility();
    }
}
