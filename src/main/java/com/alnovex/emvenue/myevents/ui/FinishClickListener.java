/*
 * Closes the owning event details activity when the view this listener is attached to is clicked.
 */
package com.alnovex.emvenue.myevents.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(EventDetailsActivity eventDetailsActivity) {
        this.eventDetailsActivity = eventDetailsActivity;
    }

    final EventDetailsActivity eventDetailsActivity;

    public void onClick(View v){
        eventDetailsActivity.finish();
    }
}
