/*
 * Passes every edit of the search text to the fragment. Only onTextChanged acts: it updates search
 * visibility, hands the new text to onChangedText and stores it.
 */
package com.alnovex.mapsmanager.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanmefen.utils.logs.Logger;

class SearchTextWatcher implements TextWatcher
{
    final LegacySvgFragment outer;

    SearchTextWatcher(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence searchString, int i, int j, int k)
    {
        Logger.i("EmkitSvgFragment", "onTextChanged" + searchString);
        outer.searchVisibility();

        outer.onChangedText(searchString);

        // The text is stored after onChangedText, so during that call search still holds the
        // previous text.
        outer.search = searchString;

    }
}
