/*
 * Feeds a sectioned list view from an ordered map: each map entry becomes one section, headed by
 * its first event's formatted start date, with that entry's events as rows. The base adapter's
 * section and item indexes are resolved by position in the map's value order. Every row holder is
 * built with the stored context and bound with the stored activity ID.
 */
package com.alnovex.emvenue.myevents.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.widgets.sectionalview.SimpleSectionedAdapter;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TournamentEventSectionAdapter extends SimpleSectionedAdapter<TournamentEventViewHolder> {

    /**
     * The iteration order of this linked map fixes the section order; keys are never read, and
     * values are reached only by position.
     */
    public LinkedHashMap<String, List<EmvenueEvents>> arrayMap;
    public Context context;
    /**
     * Passed unchanged to every row binding.
     */
    int activityId;

    public TournamentEventSectionAdapter(Context applicationContext, LinkedHashMap<String, List<EmvenueEvents>> arrayMap, int activityId) {
        this.arrayMap = arrayMap;
        this.context = applicationContext;
        this.activityId = activityId;
    }

    @Override
    protected String getSectionHeaderTitle(int sectionIndex) {
        // Copies all values to an array on each call to reach one section by index; the list must
        // be non-empty because the header reads its first event.
        List<EmvenueEvents> list = (List) arrayMap.values().toArray()[sectionIndex];
        return formatEventDate(list.get(0).getEventStartDate());
    }

    @Override
    protected int getSectionCount() {
        return arrayMap.size();
    }

    @Override
    protected int getItemCountForSection(int sectionIndex) {
        List<EmvenueEvents> list = (List) arrayMap.values().toArray()[sectionIndex];
        return list.size();
    }

    @Override
    protected TournamentEventViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tournament_event_item, parent, false);
        // The holder receives the constructor's context rather than the parent view's context used
        // for inflation.
        return new TournamentEventViewHolder(context, view);
    }

    @Override
    protected void onBindItemViewHolder(TournamentEventViewHolder holder, int sectionIndex, int itemIndex) {
        // Same positional lookup as the header, so sectionIndex must stay below getSectionCount().
        List<EmvenueEvents> list = (List) arrayMap.values().toArray()[sectionIndex];
        holder.bindContent(list.get(itemIndex), activityId);
    }

    // Formats the start date as "WEEKDAY | MONTH day" with full names in upper case
    private String formatEventDate(String strDate)
    {
        try {
            // Parses the start string with the given pattern in the device's default time zone.
            VzCalendar calendar = new VzCalendar("yyyy-MM-dd hh:mm", strDate, TimeZone.getDefault());
            // Despite its name, dayOfTheWeek holds the month's long name and displayName holds the
            // weekday's; both use the device locale.
            String dayOfTheWeek = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String displayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            int date = calendar.get(Calendar.DATE);
            // Weekday comes first, then month and unpadded day of month; in an English locale, a
            // Friday the 5th of March gives FRIDAY | MARCH 5.
            return displayName.toUpperCase() + " | " + dayOfTheWeek.toUpperCase() + " " + String.valueOf(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
