/*
 * Click listener that sends a tap to the hosting activity's back handling, through the fragment it
 * was built with.
 */
package com.alnovex.cardsmanager;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final CardListFragment fragment;

    BackButtonListener(CardListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.getActivity().onBackPressed();
    }
}
