/*
 * Gson fills these public fields from the events answer, using the names in @SerializedName. A key
 * absent from the JSON leaves a reference field null and a boolean false. Every nested type is
 * Serializable because EventInfo, which holds HealthCheck and EventDate, is Serializable, and its
 * fields must be too for it to be written out whole.
 */
package com.dranotix.tickets.eventlist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** The member's events as the tickets back end lists them. */
public final class TmxEventListResponseBody implements Serializable {

    /**
     * Null when the answer has no events key; TmxEventListModel reads it through orEmpty.
     */
    @SerializedName("events")
    public List<TmxEventListModel.EventInfo> mEvents;

    /** The promoter's colours and logo for an event's streaming tickets. */
    public static final class PromoterBranding implements Serializable {
        @SerializedName("name") public String name;
        @SerializedName("color") public String color;
        @SerializedName("logo_url") public String logoUrl;

        /**
         * Two brandings are equal when their name, colour and logo URL all match, nulls included,
         * so they can be compared or deduplicated by value.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PromoterBranding)) return false;
            PromoterBranding b = (PromoterBranding) o;
            return Objects.equals(name, b.name) && Objects.equals(color, b.color) && Objects.equals(logoUrl, b.logoUrl);
        }

        /**
         * Hashes the same three fields that equals compares, so equal brandings hash alike, as
         * hash-based collections require.
         */
        @Override
        public int hashCode() {
            return Objects.hash(name, color, logoUrl);
        }
    }

    /** A notice the back end attaches to an event (e.g. tickets delayed), with a link to more. */
    public static final class HealthCheck implements Serializable {
        @SerializedName("message") public String mMessage;
        @SerializedName("more_info_url") public String mMoreInfoUrl;
    }

    /** When an event takes place, in the fields the back end may give. */
    public static final class EventDate implements Serializable {
        /**
         * The dates and times are kept as the back end's strings; nothing here parses or checks
         * them.
         */
        @SerializedName("date") public String mDate;
        @SerializedName("time") public String mTime;
        @SerializedName("datetime") public String mDateTime;
        @SerializedName("datetime_utc") public String mDateTimeUtc;
        @SerializedName("end_date") public String mEndDate;
        @SerializedName("end_time") public String mEndTime;
        @SerializedName("end_datetime") public String mEndDateTime;
        @SerializedName("end_datetime_utc") public String mEndDatetimeUtc;
        @SerializedName("timezone") public String mTimeZone;
        /**
         * When true, the event list shows mDateOverrideText in place of the date and time.
         */
        @SerializedName("has_date_override") public boolean mHasDateOverride;
        @SerializedName("date_override_text") public String mDateOverrideText;
        @SerializedName("has_time_override") public boolean mHasTimeOverride;
        @SerializedName("time_override_text") public String mTimeOverrideText;
        @SerializedName("is_multi_day_event") public boolean mIsMultiDayEvent;
    }
}
