/*
 * Holds the venue menu ids that the remote config assigns to each configurable spot in the app and
 * parcels them. The spots include the nav bar, home carousels, match utilities, the More menu
 * slots, sponsors and profile areas. Gson fills the fields by their SerializedName keys, and any
 * key the config leaves out stays null. The parcel form is 37 nullable Int values in declaration
 * order: ids() produces them and CREATOR reads them back by position. The list, the count and the
 * constructor call must all change together.
 */
package com.lanmefen.vzsportsapp.models.appRemoteConfig

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The venue menu id behind each place of the app that shows a configurable menu; a menu that is
 * not configured stays null.
 */
data class ContextualMenu(
    @SerializedName("NavBar")
    val navBar: Int? = null,
    @SerializedName("HomePromoCarousel")
    val homePromoCarousel: Int? = null,
    @SerializedName("HomePromoCarousel2")
    val homePromoCarousel2: Int? = null,
    @SerializedName("HomePromoCarousel3")
    val homePromoCarousel3: Int? = null,
    @SerializedName("HomeQuickBug")
    val homeQuickBug: Int? = null,
    @SerializedName("HomeSponsorBanner")
    val homeSponsorBanner: Int? = null,
    @SerializedName("MatchCountdownUtilities")
    val matchCountdownUtilities: Int? = null,
    @SerializedName("MatchLiveUtilities")
    val matchLiveUtilities: Int? = null,
    @SerializedName("MatchAwayCountdownUtilities")
    val matchAwayCountdownUtilities: Int? = null,
    @SerializedName("MatchAwayLiveUtilities")
    val matchAwayLiveUtilities: Int? = null,
    @SerializedName("MatchSponsor")
    val matchSponsor: Int? = null,
    @SerializedName("MoreMenu1")
    val moreMenu1: Int? = null,
    @SerializedName("MoreMenu2")
    val moreMenu2: Int? = null,
    @SerializedName("MoreMenu3")
    val moreMenu3: Int? = null,
    @SerializedName("MoreMenu4")
    val moreMenu4: Int? = null,
    @SerializedName("MoreMenu5")
    val moreMenu5: Int? = null,
    @SerializedName("MoreMenu6")
    val moreMenu6: Int? = null,
    @SerializedName("MoreMenu7")
    val moreMenu7: Int? = null,
    @SerializedName("MoreMenu8")
    val moreMenu8: Int? = null,
    @SerializedName("MoreMenu9")
    val moreMenu9: Int? = null,
    @SerializedName("MoreMenu10")
    val moreMenu10: Int? = null,
    @SerializedName("EventDayUtilities")
    val eventDayUtilities: Int? = null,
    @SerializedName("NonEventDayUtilities")
    val nonEventDayUtilities: Int? = null,
    @SerializedName("IsTournamentControlTab")
    val isTournamentControlTab: Int? = null,
    @SerializedName("LeadersSponsorBanner")
    val leadersSponsorBanner: Int? = null,
    @SerializedName("FeedSponsor1")
    val feedSponsor1: Int? = null,
    @SerializedName("FeedSponsor2")
    val feedSponsor2: Int? = null,
    @SerializedName("Partners")
    val partners: Int? = null,
    @SerializedName("Profile")
    val profile: Int? = null,
    @SerializedName("ProfileHelp")
    val profileHelp: Int? = null,
    @SerializedName("ProfilePreferences")
    val profilePreferences: Int? = null,
    @SerializedName("ProfileSponsor")
    val profileSponsor: Int? = null,
    @SerializedName("RosterSponsor")
    val rosterSponsor: Int? = null,
    @SerializedName("ScheduleSponsor")
    val scheduleSponsor: Int? = null,
    @SerializedName("StaffSponsor")
    val staffSponsor: Int? = null,
    @SerializedName("StandingsSponsor")
    val standingsSponsor: Int? = null,
    @SerializedName("StatsSponsor")
    val statsSponsor: Int? = null
) : Parcelable {

    // Must list every field in constructor order. Each position is both the parcel slot and the
    // index that createFromParcel hands back to the constructor, so leaving one field out shifts
    // every later value into the wrong field.
    private fun ids() = listOf(navBar, homePromoCarousel, homePromoCarousel2, homePromoCarousel3, homeQuickBug, homeSponsorBanner, matchCountdownUtilities, matchLiveUtilities, matchAwayCountdownUtilities, matchAwayLiveUtilities, matchSponsor, moreMenu1, moreMenu2, moreMenu3, moreMenu4, moreMenu5, moreMenu6, moreMenu7, moreMenu8, moreMenu9, moreMenu10, eventDayUtilities, nonEventDayUtilities, isTournamentControlTab, leadersSponsorBanner, feedSponsor1, feedSponsor2, partners, profile, profileHelp, profilePreferences, profileSponsor, rosterSponsor, scheduleSponsor, staffSponsor, standingsSponsor, statsSponsor)

    /** Each id is written as an Int value (null kept), in declaration order. */
    override fun writeToParcel(dest: Parcel, flags: Int) = ids().forEach { dest.writeValue(it) }

    // No file descriptors are written, so the content flags are 0.
    override fun describeContents(): Int = 0

    // Named CREATOR so that Android finds the static CREATOR field it needs to rebuild the object.
    companion object CREATOR : Parcelable.Creator<ContextualMenu> {
        override fun createFromParcel(parcel: Parcel): ContextualMenu {
            // Reads the same 37 slots that writeToParcel wrote. writeValue's null tag reads back
            // as null, and each non-null slot is a boxed Int.
            val v = List(37) { parcel.readValue(ContextualMenu::class.java.classLoader) as Int? }
            // Positional: v[0] is navBar, v[11] moreMenu1, v[20] moreMenu10, v[23]
            // isTournamentControlTab and v[36] statsSponsor, matching ids().
            return ContextualMenu(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31], v[32], v[33], v[34], v[35], v[36])
        }

        override fun newArray(size: Int): Array<ContextualMenu?> = arrayOfNulls(size)
    }
}
