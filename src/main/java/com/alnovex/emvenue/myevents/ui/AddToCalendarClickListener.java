/*
 * Handles a tap by logging the current list item's start date and then asking the owning details
 * activity to add that item to the calendar.
 */
package com.alnovex.emvenue.myevents.ui;

import android.view.View;

import com.lanmefen.utils.logs.Logger;

class AddToCalendarClickListener implements View.OnClickListener {
    final EventDetailsActivity eventDetailsActivity;
    AddToCalendarClickListener(EventDetailsActivity eventDetailsActivity) {
        this.eventDetailsActivity = eventDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        Logger.i(eventDetailsActivity.TAG,"addToCalendar"+eventDetailsActivity.listItem.getEventStartDate());
        // The start and end dates are each wrapped in a one-element array, so addToCalendar gets
        // exactly one start/end pair, and the activity itself is passed as the first argument.
        eventDetailsActivity.addToCalendar(eventDetailsActivity, eventDetailsActivity.listItem.getEventName(), eventDetailsActivity.listItem.getLocation(),new String[]{eventDetailsActivity.listItem.getEventStartDate()},new String[]{eventDetailsActivity.listItem.getEventEndDate()});

    }
}
