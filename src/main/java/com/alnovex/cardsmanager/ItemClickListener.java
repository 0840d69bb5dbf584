/*
 * Maps a tapped list row to its card id and asks the fragment for that card's details.
 */
package com.alnovex.cardsmanager;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final CardListFragment fragment;

    ItemClickListener(CardListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position must index childList in the adapter's row order.
        this.fragment.getCardDetails(this.fragment.childList.get(position).cardId);
    }
}
