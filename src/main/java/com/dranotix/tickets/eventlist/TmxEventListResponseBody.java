package com.dranotix.tickets.eventlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The member's events as the tickets back end lists them. */
public final class TmxEventListResponseBody implements Serializable {

    /** When an event takes place, in the fields the back end may give. */
    public static final class EventDate implements Serializable {
        @SerializedName("date") public String mDate;
        @SerializedName("time") public String mTime;
        @SerializedName("datetime") public String mDateTime;
        @SerializedName("datetime_utc") public String mDateTimeUtc;
        @SerializedName("end_date") public String mEndDate;
        @SerializedName("end_time") public String mEndTime;
        @SerializedName("end_datetime") public String mEndDateTime;
        @SerializedName("end_datetime_utc") public String mEndDatetimeUtc;
        @SerializedName("timezone") public String mTimeZone;
        @SerializedName("has_date_override") public boolean mHasDateOverride;
        @SerializedName("date_override_text") public String mDateOverrideText;
        @SerializedName("has_time_override") public boolean mHasTimeOverride;
        @SerializedName("time_override_text") public String mTimeOverrideText;
        @SerializedName("is_multi_day_event") public boolean mIsMultiDayEvent;
    }
}
