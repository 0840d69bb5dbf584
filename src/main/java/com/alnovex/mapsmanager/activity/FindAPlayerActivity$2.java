/*
 * Click listener that hides the soft keyboard opened for the activity's search field, and only
 * then finishes the outer activity.
 */
package com.alnovex.mapsmanager.activity;

import android.view.View;

class FindAPlayerActivity$2 implements View.OnClickListener {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$2(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public void onClick(View view) {
        FindAPlayerActivity activity = this.outer;
        FindAPlayerActivity.hideSoftKeyboard(activity, activity.inputSearch);
        this.outer.finish();
    }
}
