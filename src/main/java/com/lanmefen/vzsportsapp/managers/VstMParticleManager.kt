/*
 * Turns screen views and user actions into mParticle analytics calls. Each AnalyticsEvent subclass
 * builds its attribute map once, at construction. It does so by calling buildParamsMap with an
 * event name, an EventType label and an MParticle.EventType, then adding its own keys in a
 * trailing lambda. Callers pass the event to the public logEvent, which forwards only the params
 * map to the private overload. That overload reads the eventType entry: maps labelled as screen
 * views go to MPArticleLogger.logScreen under their event name, and every other map goes to
 * VzAnalyticsManager.logEventFwk. The object keeps no state between calls, so events can be logged
 * in any order.
 */
package com.lanmefen.vzsportsapp.managers

import com.mparticle.MParticle
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.logs.mparticle.MPArticleLogger
import com.lanmefen.vzsportsapp.extensions.printToLog
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.player.PlayerDataModel
import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType

/*
 * VstMParticleManager
 *
 * Singleton class object that handles all tracking and logging of VZ app analytics
 *
 * */
object VstMParticleManager {
    /** MARK: reused constants
     *
     */
    private const val eventNameParam = "event name"
    /**
     * buildParamsMap stores the EventType label under this key, and the private logEvent reads it
     * back from the same key. Both sides use this constant, so changing its value changes the
     * attribute key that is sent but not the routing. The sibling eventNameParam, whose value
     * contains a space, holds the name that the screen-view path passes to logScreen.
     */
    private const val eventTypeParam = "eventType"

    /**
     * This key holds the MParticle.EventType value as the enum object itself, not as a string,
     * which is one reason the maps are typed Map<String, Any>. Nothing in this object reads it
     * back; it only travels to the loggers inside the map.
     */
    private const val customEventTypeParam = "Event Type"

    /*
    * MParticle logEvent Fun
    * */
    private fun logEvent(attributes: Map<String, Any>) {
        // Only the exact label of EventType.ScreenView under eventTypeParam selects the screen
        // path. A missing key falls back to "", and the custom label or any other value also goes
        // to the else branch. For example, AuthenticationViewed(null) builds event
        // name=Authentication, eventType=Screen View, Event Type=Navigation and mode="", so it
        // takes this branch.
        if ((attributes.getOrDefault(eventTypeParam, "") == EventType.ScreenView.name)) {
            // The map is printed before it is dispatched. The tag differs by branch (ScreenView
            // here, CustomView below), which tells the two routes apart in the log output.
            attributes.printToLog("#MParticle ScreenView", "Attributes: ")

            // The screen name is the eventNameParam entry turned into a string; a map without that
            // key would give "". The whole map, routing keys included, goes along as the
            // attributes.
            MPArticleLogger.logScreen(
                attributes.getOrDefault(eventNameParam, "").toString(),
                attributes
            )
        } else {
            // Every map whose label is not the screen-view label ends up here, including every map
            // built with EventType.CustomEvent.
            attributes.printToLog("#MParticle CustomView", "Attributes: ")
            // The map goes across unchanged, so the framework logger receives the eventType and
            // Event Type entries alongside the event-specific keys.
            VzAnalyticsManager.logEventFwk(attributes)
        }
    }

    /**
     * MARK: <=== Sealed Analytics Events ===
     *
     */
    fun logEvent(event: AnalyticsEvent) {
        // Only the prebuilt params map is used here, so the event's data-class properties play no
        // further part. Params were computed when the event was constructed, so logging the same
        // instance twice sends identical attributes. For the same reason, a default such as
        // VstAppManager.currentAppValue reflects its value at construction time, not at logging
        // time.
        logEvent(event.params)
    }

    /**
     * Every event gets its params from this factory. customEventType defaults to Navigation and
     * builderAction to a no-op, so a call with just a name and a label, as in
     * ExperienceSwitchClicked, yields exactly three entries: event name, eventType and Event Type.
     */
    private fun buildParamsMap(
        eventName: String,
        eventType: String,
        customEventType: MParticle.EventType = MParticle.EventType.Navigation,
        builderAction: MutableMap<String, Any>.() -> Unit = {}
    ): Map<String, Any> {
        // buildMap gives the lambda a mutable map and returns it as a read-only Map that iterates
        // in insertion order, so the base keys come first whenever the map is printed.
        return buildMap<String, Any> {
            this[eventNameParam] = eventName
            this[eventTypeParam] = eventType
            this[customEventTypeParam] = customEventType

            // builderAction runs after the three base keys are written, so a subclass that put one
            // of those keys would overwrite it; the events here only add keys of their own. It
            // runs inside the subclass's call to the superclass constructor, so the lambda can
            // only read constructor parameters and objects reachable from them, not the subclass's
            // other members.
            builderAction(this)
        }
    }

    /**
     * Every trackable event derives from this sealed base. params belongs to the parent's
     * constructor, so it is filled while the subclass is constructed and never changes afterwards.
     * params is not among any subclass's primary-constructor properties, so the generated equals,
     * hashCode and toString of the data classes ignore it and compare only their own arguments.
     * Every subclass here passes a built map, so the emptyMap default is not used.
     */
    sealed class AnalyticsEvent(
        val params: Map<String, Any> = emptyMap()
    ) {

        /**
         * MARK: Authentication
         * */
        data class AuthenticationViewed(val appConfiguration: AppConfiguration?) : AnalyticsEvent(
            params = buildParamsMap(
                "Authentication",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()
                /**
                 * mode is the string returned by appNameToAnalytics() on the configuration. A null
                 * configuration short-circuits the safe call, and orEmpty() turns that null into
                 * "", so the mode key is present either way. Most events below repeat this
                 * pattern, some with the ?: "" form, which behaves the same.
                 */
                this["mode"] = mode
            }
        )

        /**
         * MARK: -Buy Tickets Events
         */
        data class CalendarEventBuyTickets(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Schedule_Buy_Tickets",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                // The name Schedule_Buy_Tickets is also produced by EventScheduleBuyTickets and
                // GameScheduleBuyTickets, so all three reach the framework logger under one event
                // name.
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                // datetime is whatever analyticsDateFormatted yields on the game model; no
                // formatting happens in this class.
                this["datetime"] = game.analyticsDateFormatted
                this["opponent"] = game.opponentTeamNameString
                this["home_team"] = game.homeTeamName
                this["away_team"] = game.visitTeamName
                // isLive defaults to false in the constructor, so callers that omit it report
                // is_live=false rather than leaving the key out.
                this["is_live"] = isLive
            }
        )

        /**
         * MARK: -Buy Parking Events
         */
        data class CalendarEventBuyParking(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Schedule_Buy_Parking",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                // Unlike the ticket variant, this parking event sends no opponent, team or is_live
                // keys, only mode, event id, event name and datetime.
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        /**
         * MARK:- Article Events
         */

        /**
         * Tracked when the user selects an article in the feed;
         * records the article position, id, title and destination url.
         */
        data class ArticleClicked(
            val article: StoryDataModel,
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Feed_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                this["mode"] = mode
                // A 0-based position is reported 1-based: index 0 becomes 1 and index 4 becomes 5.
                // A null index becomes "", so the value under this key is an Int in one case and a
                // String in the other.
                this["index"] = article.index?.plus(1) ?: ""
                this["article_id"] = article.id
                this["article_name"] = article.title
                // destination is the story's url, passed as it is; the title goes under
                // article_name.
                this["destination"] = article.url
            }
        )

        /**
         * Calendar - Select
         */
        data class CalendarSelect(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Calendar_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                // Only mode is attached. GameCalendarDayClicked uses the same Calendar_Select name
                // and also carries game details.
                this["mode"] = mode
            }
        )

        /**
         * Banner - Click
         */
        data class BannerClicked(
            val screenName: String,
            val bannerLocation: String,
            val menuItem: VzMenuItem,
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap(
                "Banner_Click",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                /** Params Key Value */
                val mode = appConfiguration?.appNameToAnalytics().orEmpty()

                // screen_name and position are strings supplied by the caller; position holds the
                // banner location text, not a numeric index.
                this["mode"] = mode
                this["screen_name"] = screenName
                this["position"] = bannerLocation
                // A menu item without a webUrl reports destination as "".
                this["destination"] = menuItem.webUrl.orEmpty()
            }
        )


        /**
         * Because it is labelled a screen view, this event is routed to logScreen under the name
         * Calendar. It uses named arguments but builds the same three base keys plus mode as the
         * positional style above.
         */
        data class CalendarViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Calendar",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        /**
         * Takes its position from the caller's carouselLocation string and its index from the menu
         * item's place in its collection, so indexInCollection 2 is sent as 3 and null as "".
         */
        data class CarouselSelect(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem,
            val carouselLocation: String,
            val screenName: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Carousel_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                    put("screen_name", screenName)
                    put("position", carouselLocation)
                    // Reported index is 1-based
                    put("index", menuItem.indexInCollection?.plus(1) ?: "")
                    put("destination", menuItem.webUrl.orEmpty())
                }
            )
        )

        /**
         * This tap on the create button is a custom Navigation event that carries only mode.
         */
        data class CreateAccountCreateClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account_Create",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        /**
         * It shares the name Create_Account with CreateAccountViewed but is a custom event of
         * MParticle type Other, so it goes through logEventFwk while the viewed variant goes
         * through logScreen. login_method is the caller's method string as given.
         */
        data class CreateAccountSuccessful(
            val appConfiguration: AppConfiguration?,
            val method: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                    put("login_method", method)
                }
            )
        )

        /**
         * This is the screen-view counterpart of CreateAccountSuccessful; the two differ in label,
         * MParticle type and whether login_method is present.
         */
        data class CreateAccountViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Create_Account",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
                builderAction = {
                    put("mode", appConfiguration?.appNameToAnalytics().orEmpty())
                }
            )
        )

        // region Enrollment

        data class EnrollmentAccountCreated(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val mobileId: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Account_Created",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
                builderAction = {
                    put("mobile_id", mobileId)
                }
            )
        )

        /**
         * No builder lambda is passed, so params holds only the three base entries and no mode
         * key.
         */
        data class EnrollmentCreateAccountContinue(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Create_Account_Continue",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            )
        )

        /**
         * This screen view carries only the base entries and uses MParticle type Other, where most
         * screen views in this class use Navigation. It still goes through logScreen, because only
         * the label decides the route.
         */
        data class EnrollmentCreateAccountPage(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Create_Account_Page",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Other
            )
        )

        // endregion


        data class EnrollmentEmailConfirmed(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Enrollment_Email_Confirmed",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            )
        )

        /**
         * The screen view for an EventDataModel is reported under the name Event. The named
         * arguments come out of order, which Kotlin allows.
         */
        data class EventDetailsViewed(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.ScreenView.name
            ) {
                // The event-model fields are read directly, so the EventDataModel must supply
                // non-null id, name and analyticsDateFormatted values for the Map<String, Any> to
                // accept them.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * It reports Calendar_Selected, a different name from the Calendar_Select used by
         * CalendarSelect and GameCalendarDayClicked.
         */
        data class EventCalendarClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Calendar_Selected",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * This event-model variant of Schedule_Buy_Tickets sends event_id and datetime but no
         * event_name, unlike the game-model variants.
         */
        data class EventScheduleBuyTickets(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Tickets",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * This parking counterpart of EventScheduleBuyTickets has the same key set; only the event
         * name differs.
         */
        data class EventScheduleBuyParking(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Schedule_Buy_Parking",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * Purchase taps on the detail screen use MParticle type Other and the names
         * Event_Buy_Tickets and Event_Buy_Parking. The schedule-list taps above use Navigation and
         * names starting with Schedule_.
         */
        data class EventDetailsBuyTicketsClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event_Buy_Tickets",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * This parking twin of EventDetailsBuyTicketsClicked sends the same four keys under
         * Event_Buy_Parking.
         */
        data class EventDetailsBuyParkingClicked(
            val appConfiguration: AppConfiguration?,
            val event: EventDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Event_Buy_Parking",
                customEventType = MParticle.EventType.Other,
                eventType = EventType.CustomEvent.name
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", event.id)
                put("event_name", event.name)
                put("datetime", event.analyticsDateFormatted)
            }
        )

        /**
         * This is a data object rather than a class and takes no arguments. Its single instance's
         * params are built once, when the object is first initialised, and reused on every log
         * call. It sends only the base entries.
         */
        data object ExperienceSwitchClicked : AnalyticsEvent(
            params = buildParamsMap(
                eventName = "Experience_Switch",
                customEventType = MParticle.EventType.Navigation,
                eventType = EventType.CustomEvent.name
            )
        )


        /**
         * The configuration is non-null here. Its name property goes under the value key, and no
         * mode key is added.
         */
        data class ExperienceSwitchSelect(val appConfiguration: AppConfiguration) : AnalyticsEvent(
            buildParamsMap(
                "Experience_Switch_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("value", appConfiguration.name)
            }
        )

        /**
         * It sends the same eight event-specific keys as GameScheduleBuyTickets, but under the
         * Calendar_Select name shared with CalendarSelect.
         */
        data class GameCalendarDayClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Calendar_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                put("is_live", isLive)
            }
        )

        /**
         * Game-model purchase tap. It carries opponent, home_team, away_team and is_live in
         * addition to the identity keys; isLive defaults to false.
         */
        data class GameScheduleBuyTickets(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Buy_Tickets",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                put("is_live", isLive)
            }
        )

        /**
         * This parking twin of GameScheduleBuyTickets has identical keys; only the event name
         * differs.
         */
        data class GameScheduleBuyParking(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean = false
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Buy_Parking",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("opponent", game.opponentTeamNameString)
                put("home_team", game.homeTeamName)
                put("away_team", game.visitTeamName)
                put("is_live", isLive)
            }
        )

        /**
         * Tapping match stats from the schedule sends mode and the game identity keys only, with
         * no team or live flags.
         */
        data class GameScheduleMatchStats(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule_Match_Stats",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
            }
        )

        /**
         * The screen view for the forgot-password page carries only mode; the reset tap below is
         * its custom-event counterpart.
         */
        data class ForgotPasswordViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                "Forgot_Password",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * The reset-password tap is a custom Navigation event carrying only mode.
         */
        data class ForgotPasswordResetPasswordClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                "Forgot_Password_Reset_Password",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )


        /**
         * appConfiguration defaults to VstAppManager.currentAppValue, read when the event is
         * constructed. isMatchDay is optional, so the Match_Day attribute can be left out
         * entirely.
         */
        data class HomeScreenView(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val isMatchDay: Boolean? = null) : AnalyticsEvent (
                buildParamsMap(
                    eventName = "Home_Screen",
                    eventType = EventType.ScreenView.name,
                    customEventType = MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    // Match_Day is added only when the flag was given. HomeScreenView() sends mode
                    // alone, while HomeScreenView(isMatchDay = false) also sends Match_Day=false.
                    // The key is capitalised, unlike the lowercase keys used elsewhere.
                    if (isMatchDay != null) {
                        this["Match_Day"] = isMatchDay
                    }
                }
        )

        data class HomeCalendarSelect(val game: GameDataModel, val appConfiguration: AppConfiguration?) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Calendar_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                // A home calendar tap sends a 1-based index and date for the chosen game.
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // game.index plus one, so 0 is sent as 1 and null as "".
                this["index"] = game.index?.plus(1) ?: ""
                // event_name carries the game's opponentLogo property, not gameName as in the
                // schedule events.
                this["event_name"] = game.opponentLogo
                this["event_date"] = game.analyticsDateFormatted
            }
        )

        data class HomeLiveStatsClicked(val appConfiguration: AppConfiguration?) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Live_Stats",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) { this["mode"] = appConfiguration?.appNameToAnalytics() ?: "" }
        )

        /**
         * index is a required Int supplied by the caller rather than read from the event model.
         */
        data class HomeUpcomingEvent(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val event: EventDataModel, val index: Int) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Upcoming_Event",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // Because index is non-null, it is always sent as a number, with 0 becoming 1; no
                // "" fallback applies.
                this["index"] = index.plus(1)
                this["event_id"] = event.id
                this["event_name"] = event.name
            }
        )

        /**
         * The view-all tap on the home screen sends only mode.
         */
        data class HomeViewAll(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_View_All",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) { this["mode"] = appConfiguration?.appNameToAnalytics() ?: "" }
        )

        /**
         * A home menu tap sends the item's sort order, label and web destination.
         */
        data class HomeSelect(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val menuItem: VzMenuItem) : AnalyticsEvent (
            buildParamsMap(
                eventName = "Home_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // index here is sortOrder converted to a String with no +1, so a sortOrder of 0 is
                // sent as "0" and null as "". This differs from the 1-based Int indexes used by
                // the other select events.
                this["index"] = menuItem.sortOrder?.toString() ?: ""
                this["label"] = menuItem.value ?: ""
                this["destination"] = menuItem.webUrl ?: ""
            }
        )

        /**
         * The event name is built from linkType.id by a string template, so each LinkType yields
         * its own name; an id of X gives Link_X_Account. Only the base entries are sent.
         */
        data class LinkAXSAccount(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue, val linkType: LinkType) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_${linkType.id}_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other
            )
        )


        /**
         * Opening the third-party account screen sends only the base entries, with MParticle type
         * Other and no mode. The trailing comma in the argument list is allowed in Kotlin.
         */
        data class ManageThirdPartyAccounts(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Manage_Third_Party_Accounts",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
            )
        )

        /**
         * The login screen's create-account, forgot-password and sign-in taps are all custom
         * Navigation events that carry only mode.
         */
        data class LoginCreateAccountClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Create_Account",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * The forgot-password tap from the login screen is distinct from
         * ForgotPasswordResetPasswordClicked, which fires on the reset screen itself.
         */
        data class LoginForgotPasswordClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Forgot_Password",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * The sign-in tap is logged when pressed; success is reported separately by
         * LoginSuccessful.
         */
        data class LoginSignInClicked(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login_Sign_In",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * This is the screen view of the login page. It shares the name Login with LoginSuccessful
         * but is routed to logScreen.
         */
        data class LoginViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * It shares the name Login with LoginViewed. The Custom Event label sends this one through
         * logEventFwk, and its MParticle type is Other rather than Navigation.
         */
        data class LoginSuccessful(
            val appConfiguration: AppConfiguration?,
            val method: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Login",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Other,
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // login_method is the caller's method string, passed without validation or
                // mapping.
                put("login_method", method)
            }
        )

        /**
         * The event name is Link_ plus linkType.id plus _Account_Link, assembled with + rather
         * than a template; the result has the same shape as in LinkAXSAccount. Only the base
         * entries are sent.
         */
        data class LinkAccountLink(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val linkType: LinkType
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_" + linkType.id + "_Account_Link",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            )
        )

        /**
         * The skip counterpart of LinkAccountLink builds its name the same way with the
         * _Account_Skip suffix.
         */
        data class LinkAccountSkip(
            val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
            val linkType: LinkType
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Link_" + linkType.id + "_Account_Skip",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation,
            )
        )


        /**
         * Opening More is logged as a custom event, so it reaches logEventFwk, not logScreen.
         */
        data class MoreOpen(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(buildParamsMap(
            eventName = "More",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        ))

        /**
         * defaultValue is a local "" shared by the three nullable menu fields. destination comes
         * from deepLink rather than from webUrl, as in the other menu events.
         */
        data class MoreSelect(val appConfiguration: AppConfiguration?, val data: VzMenuItem)
            : AnalyticsEvent(buildParamsMap(
            eventName = "More_Select",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                val defaultValue = ""
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["label"] = data.value ?: defaultValue
                this["category"] = data.sectionName ?: defaultValue
                this["destination"] = data.deepLink ?: defaultValue
            }
        ))

        /**
         * The link and unlink events carry only the caller-supplied account string and no mode
         * key.
         */
        data class ManageThirdPartyAccountsLink(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
                                                val account: String)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Manage_Third_Party_Accounts_Link",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["account"] = account
            }
        ))

        /**
         * The unlink counterpart of ManageThirdPartyAccountsLink differs only in its event name.
         */
        data class ManageThirdPartyAccountsUnlink(val appConfiguration: AppConfiguration? = VstAppManager.currentAppValue,
                                                  val account: String)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Manage_Third_Party_Accounts_Unlink",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["account"] = account
            }
        ))

        /**
         * The screen view for My_Info carries only mode.
         */
        data class MyInfoScreenViewed(val appConfiguration: AppConfiguration?) : AnalyticsEvent(buildParamsMap(
            eventName = "My_Info",
            eventType = EventType.ScreenView.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        ))



        /**
         * game is nullable here, so every game-derived attribute falls back to "" and the keys are
         * always present. tabName is stored under destination. home_team comes from team2Name and
         * away_team from team1Name, the mapping used by every Nhl-prefixed event here that sends
         * team keys.
         */
        data class NhlGameDetailsTabToggle(val appConfiguration: AppConfiguration?,
                                           val game: GameDataModel?,
                                           val tabName: String,
                                           val isLive: Boolean)
            : AnalyticsEvent(buildParamsMap(
            eventName = "Stats_Header_Toggle",
            eventType = EventType.CustomEvent.name,
            customEventType = MParticle.EventType.Navigation,
            builderAction = {
                val defaultValue = ""
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["destination"] = tabName
                this["is_live"] = isLive
                this["datetime"] = game?.analyticsDateFormatted ?: defaultValue
                this["home_team"] = game?.team2Name ?: defaultValue
                this["away_team"] = game?.team1Name ?: defaultValue
                this["event_id"] = game?.id ?: defaultValue
                this["event_name"] = game?.gameName ?: defaultValue
            }
        ))


        /** Records the selected team or chart in stats_matchup_chart_toggle. */
        data class NhlStatsMatchupChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val teamOrChart: String,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(buildParamsMap("Stats_Matchup_Chart_Toggle",
            EventType.CustomEvent.name,
            MParticle.EventType.Navigation
        ) {
            // apStatsMatchup is just the mode string. The caller's team-or-chart choice is the
            // value that varies between toggles.
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("stats_matchup_chart_toggle", teamOrChart)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("is_live", isLive)
            put("is_started", isStarted)
        })

        /**
         * Despite its Toggle name, this event carries the screen-view label and is routed to
         * logScreen. StatsBoxScoreToggle sends the same Stats_Box_Score_Toggle name as a custom
         * event through logEventFwk.
         */
        data class NhlStatsBoxScoreChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val team: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score_Toggle",
            EventType.ScreenView.name,
            MParticle.EventType.Navigation
        ) {
            // The team string is the caller's selection; the game's team names still go under
            // home_team and away_team.
            val apStatsBoxScoreToggle = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsBoxScoreToggle)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("is_live", isLive)
            put("team", team)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
        })

        /**
         * Fired when the box score is displayed.
         *
         * EventName: Stats_Box_Score
         */
        data class NhlStatsBoxScore(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val selectedTeam: String
        ) : AnalyticsEvent(buildParamsMap("Stats_Box_Score", EventType.ScreenView.name, MParticle.EventType.Navigation) {
            // This event shares the Stats_Box_Score name with StatsBoxScoreViewed, which is
            // labelled custom. This one goes to logScreen and also sends is_started and the
            // selected team.
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            put("event_id", game.id)
            put("event_name", game.gameName)
            put("datetime", game.analyticsDateFormatted)
            put("is_live", isLive)
            put("is_started", isStarted)
            put("home_team", game.team2Name)
            put("away_team", game.team1Name)
            put("team", selectedTeam)
        })

        /**
         * The only stats screen view here with a nullable game, so it can fire before game data is
         * available.
         */
        data class NhlStatsMatchupViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel?,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(buildParamsMap("Stats_Matchup",
            EventType.ScreenView.name,
            MParticle.EventType.Navigation
        ) {
            val apStatsMatchup = appConfiguration?.appNameToAnalytics() ?: ""
            put("mode", apStatsMatchup)
            // With a null game, event_id, event_name, datetime and both team keys become "", while
            // mode, is_live and is_started are still sent.
            put("event_id", game?.id ?: "")
            put("event_name", game?.gameName ?: "")
            put("datetime", game?.analyticsDateFormatted ?: "")
            put("is_live", isLive)
            put("is_started", isStarted)
            put("home_team", game?.team2Name ?: "")
            put("away_team", game?.team1Name ?: "")
        })

        /**
         * The media tab screen view sends game identity, live and started flags, and the home/away
         * teams.
         */
        data class NhlStatsMedia(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Media",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * A media item tap adds the chosen story's title under text and its url under destination
         * to the game keys.
         */
        data class NhlStatsMediaSelect(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val story: StoryDataModel
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Media_Select",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("text", story.title)
                put("destination", story.url)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * The play-by-play screen view sends the period string as given by the caller. It shares
         * the Stats_Play_By_Play name with StatsPlayByPlayViewed, and both are screen views.
         */
        data class NhlStatsPlayByPlay(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val period: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Play_By_Play",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                put("period", period)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )

        /**
         * Custom counterpart of NhlStatsPlayByPlay, fired when the period chart is toggled.
         */
        data class NhlStatsPlayByPlayChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean,
            val period: String
        ) : AnalyticsEvent(
            buildParamsMap(
                "Stats_Play_By_Play_Chart_Toggle",
                EventType.CustomEvent.name,
                MParticle.EventType.Navigation
            ) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("is_started", isStarted)
                // The period argument goes under stats_matchup_chart_toggle, the key
                // NhlStatsMatchupChartToggle uses for its team-or-chart choice, and not under
                // period.
                put("stats_matchup_chart_toggle", period)
                put("home_team", game.team2Name)
                put("away_team", game.team1Name)
            }
        )


        /**
         * The four recap made/missed toggles share one shape: game identity and teams, plus a
         * single Boolean under home_made, home_missed, away_made or away_missed.
         */
        data class NhlStatsRecapHomeMadeToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMade: Boolean,
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Recap_Home_Made_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["home_made"] = isMade
            }
        )

        /**
         * This home-missed variant stores isMissed under home_missed.
         */
        data class NhlStatsRecapHomeMissedToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMissed: Boolean,
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Recap_Home_Missed_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["home_missed"] = isMissed
            }
        )

        /**
         * This away-made variant stores isMade under away_made.
         */
        data class NhlStatsRecapAwayMadeToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMade: Boolean,
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Recap_Away_Made_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_made"] = isMade
            }
        )

        /**
         * This away-missed variant stores isMissed under away_missed.
         */
        data class NhlStatsRecapAwayMissedToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isMissed: Boolean,
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Recap_Away_Missed_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                this["away_missed"] = isMissed
            }
        )

        /**
         * The away recap period toggle carries game identity, teams and the caller's choice.
         */
        data class NhlStatsRecapAwayPeriodToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val player: String,
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Recap_Away_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
                // The player argument is written under the period key. The home variant below does
                // the same.
                this["period"] = player
            }
        )


        /**
         * NHL Analytics Events
         */
        data class NhlStatsRecapSelect(val appConfiguration: AppConfiguration?, val game: GameDataModel, val isLive: Boolean, val isStarted: Boolean, val story: StoryDataModel)
            : AnalyticsEvent(buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // This event shares Stats_Recap_Select with StatsRecapArticleSelect. This one
                // sends the story title under text, adds the team keys and is_started, and sends
                // no index.
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["is_started"] = isStarted
                this["text"] = story.title
                this["destination"] = story.url
                this["home_team"] = game.team2Name
                this["away_team"] = game.team1Name
            })

        /**
         * The general recap period toggle sends the period string under period, next to the game
         * and team keys.
         */
        data class NhlStatsRecapPeriodToggle(val appConfiguration: AppConfiguration?, val game: GameDataModel, val period: String)
                : AnalyticsEvent(buildParamsMap("Stats_Recap_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["home_team"] = game.team2Name
            this["away_team"] = game.team1Name
            this["period"] = period
        })

        /**
         * The home recap period toggle, like the away one, puts its player argument under period.
         */
        data class NhlStatsRecapHomePeriodToggle(val appConfiguration: AppConfiguration?, val game: GameDataModel, val player: String)
                : AnalyticsEvent(buildParamsMap("Stats_Recap_Home_Period_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["event_id"] = game.id
            this["event_name"] = game.gameName
            this["datetime"] = game.analyticsDateFormatted
            this["home_team"] = game.team2Name
            this["away_team"] = game.team1Name
            this["period"] = player
        })

        /**
         * Generic Analytics Events
         */
        data class PartnersClick(val appConfiguration: AppConfiguration?, val menuItem: VzMenuItem)
            : AnalyticsEvent(buildParamsMap("Partners_Click", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
            // Partner tiles report a 1-based position: indexInCollection 0 is sent as 1 and null
            // as "". destination is the web url, or "" when it is missing.
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            this["index"] = menuItem.indexInCollection?.plus(1) ?: ""
            this["destination"] = menuItem.webUrl ?: ""
        })

        /**
         * The partners screen view is tagged with MParticle type Other.
         */
        data class PartnersViewed(val appConfiguration: AppConfiguration?)
            : AnalyticsEvent(buildParamsMap("Partners", EventType.ScreenView.name, MParticle.EventType.Other) {
            this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
        })

        /**
         * Permissions Events
         */
        data class PermissionModified(val permissionType: String, val permissionStatus: String)
            : AnalyticsEvent(buildParamsMap("Permissions_Modified", EventType.CustomEvent.name, MParticle.EventType.UserPreference) {
            // PermissionModified is the only event here with MParticle.EventType.UserPreference,
            // and it sends no mode. Both values are caller strings.
            this["permission_type"] = permissionType
            this["permission_status"] = permissionStatus
        })


        /**
         * position is orderIndex as it is, with no +1 (unlike RosterPlayerSelect), and "" when
         * null. This player screen view sends no mode key.
         */
        data class PlayerDetailsViewed(val player: PlayerDataModel) :
                AnalyticsEvent(buildParamsMap("Player", eventType = EventType.ScreenView.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["position"] = player.orderIndex ?: ""
                    this["name"] = player.name
                    this["number"] = player.number
                }))

        /**
         * Sends the same player keys as PlayerDetailsViewed, plus mode and the tapped social url.
         */
        data class PlayerDetailsSocial(val appConfiguration: AppConfiguration?, val player: PlayerDataModel, val socialUrl: String) :
                AnalyticsEvent(buildParamsMap("Player_Social", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["position"] = player.orderIndex ?: ""
                    this["name"] = player.name
                    this["number"] = player.number
                    this["social"] = socialUrl
                }))

        /**
         * The swipe event sends mode and the caller's direction string.
         */
        data class PlayerDetailsSwipe(val appConfiguration: AppConfiguration?, val direction: String) :
                AnalyticsEvent(buildParamsMap("Player_Swipe", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["direction"] = direction
                }))

        /**
         * Profile is used both as a screen view here and as a custom event in ProfileClicked; the
         * label alone decides which logger receives each.
         */
        data class ProfileScreenViewed(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile", eventType = EventType.ScreenView.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        /**
         * This custom-event use of the Profile name goes through logEventFwk.
         */
        data class ProfileClicked(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        /**
         * The login tap from the profile screen carries only mode.
         */
        data class ProfileLoginClicked(val appConfiguration: AppConfiguration?) :
                AnalyticsEvent(buildParamsMap("Profile_Login", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }))

        /**
         * Each nullable menu field (value, sectionName, webUrl) falls back to "", so label,
         * category and destination are always present.
         */
        data class ProfileMenuItemClicked(val appConfiguration: AppConfiguration?, val menuItem: VzMenuItem) :
                AnalyticsEvent(buildParamsMap("Profile_Select", eventType = EventType.CustomEvent.name, customEventType = MParticle.EventType.Navigation, builderAction = {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["label"] = menuItem.value ?: ""
                    this["category"] = menuItem.sectionName ?: ""
                    this["destination"] = menuItem.webUrl ?: ""
                }))


        /**
         * The quick-bug item tap sends mode, the item's label and its web url, with "" for missing
         * fields.
         */
        data class QuickBugMenuItemSelect(
            val menuItem: VzMenuItem,
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Quick_Bug_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["label"] = menuItem.value ?: ""
                    this["destination"] = menuItem.webUrl ?: ""
                }
            )

        /**
         * Opening the quick-bug menu is a custom event, not a screen view, and carries only mode.
         */
        data class QuickBugOpened(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Quick_Bug",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )

        /**
         * A roster tap sends mode, a 1-based index and the player's name.
         */
        data class RosterPlayerSelect(
            val appConfiguration: AppConfiguration?,
            val player: PlayerDataModel,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Roster_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    // inc() adds one just like plus(1), so orderIndex 0 is reported as 1 and null
                    // as "".
                    this["index"] = player.orderIndex?.inc() ?: ""
                    this["name"] = player.name
                }
            )

        /**
         * The roster screen view carries only mode.
         */
        data class RosterViewed(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Roster",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        )

        /**
         * The schedule select tap carries only mode.
         */
        data class ScheduleSelect(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Schedule_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                }
            )

        /**
         * destination is the caller's string for the chosen schedule tab, sent under
         * Schedule_Menu_Select.
         */
        data class ScheduleTabSelect(
            val appConfiguration: AppConfiguration?,
            val destination: String,
        ) : AnalyticsEvent(
                buildParamsMap(
                    "Schedule_Menu_Select",
                    EventType.CustomEvent.name,
                    MParticle.EventType.Navigation
                ) {
                    this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                    this["destination"] = destination
                }
            )

        /**
         * The schedule screen view carries only mode.
         */
        data class ScheduleViewed(
            val appConfiguration: AppConfiguration?,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Schedule",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
            }
        )

        /**
         * A staff detail screen view.
         */
        data class StaffDetail(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel,
        ) : AnalyticsEvent(
            buildParamsMap(
                "Staff_Detail",
                EventType.ScreenView.name,
                MParticle.EventType.Navigation
            ) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                // position is the staff model's position property, while StaffDetailsSocial sends
                // staff.index under the same key.
                this["position"] = staff.position
                this["name"] = staff.name
            }
        )


        /**
         * A staff social tap sends mode, position, name and the tapped url.
         */
        data class StaffDetailsSocial(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel,
            val socialUrl: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Staff_Detail_Social", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // staff.index is sent as it is, and "" when null. StaffSelect below sends the same
                // index plus one under index.
                put("position", staff.index ?: "")
                put("name", staff.name)
                put("social", socialUrl)
            }
        )

        /**
         * Tapping a staff member sends mode, a 1-based index and the name.
         */
        data class StaffSelect(
            val appConfiguration: AppConfiguration?,
            val staff: StaffDataModel
        ) : AnalyticsEvent(
            params = buildParamsMap("Staff_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // A staff index of 3 is sent as 4, and null as "".
                put("index", staff.index?.plus(1) ?: "")
                put("name", staff.name)
            }
        )

        /**
         * The staff screen view carries only mode.
         */
        data class StaffViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap("Staff", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * The standings toggle always sends the group string it is given.
         */
        data class StandingsToggle(
            val appConfiguration: AppConfiguration?,
            val group: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Standings_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("group", group)
            }
        )

        /**
         * The standings screen view makes group optional, defaulting to null.
         */
        data class StandingsViewed(
            val appConfiguration: AppConfiguration?,
            val group: String? = null
        ) : AnalyticsEvent(
            params = buildParamsMap("Standings", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                // group is added only when non-null, so StandingsViewed(config) sends mode alone.
                group?.let {
                    put("group", group)
                }
            }
        )

        /**
         * The statistics screen view carries only mode.
         */
        data class StatisticViewed(
            val appConfiguration: AppConfiguration?
        ) : AnalyticsEvent(
            params = buildParamsMap("Statistics", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
            }
        )

        /**
         * It is labelled a custom event and sends game identity with is_live but no team keys.
         */
        data class StatsBoxScoreTeamViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Box_Score_Team", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
            }
        )


        /**
         * This custom event goes through logEventFwk even though NhlStatsBoxScoreChartToggle uses
         * the same name as a screen view. It adds opponent and the selected team name.
         */
        data class StatsBoxScoreToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Box_Score_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["opponent"] = game.opponentTeamNameString
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["team"] = teamName
            }
        )

        /**
         * Labelled a custom event, so despite its name it goes through logEventFwk.
         * NhlStatsBoxScore sends the same Stats_Box_Score name as a screen view.
         */
        data class StatsBoxScoreViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Box_Score", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["team"] = teamName
            }
        )

        /**
         * Parking taps from the matchup screen send mode and the game identity keys only; is_live
         * is not among them.
         */
        data class StatsMatchupBuyParkingClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Buy_Parking", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        /**
         * The ticket counterpart of StatsMatchupBuyParkingClicked sends the same four keys.
         */
        data class StatsMatchupBuyTicketsClicked(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Buy_Tickets", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
            }
        )

        /**
         * It shares Stats_Matchup_Chart_Toggle with NhlStatsMatchupChartToggle but describes the
         * chart through a label and an index instead.
         */
        data class StatsMatchupChartToggle(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int
        ) : AnalyticsEvent(
            params = buildParamsMap("Stats_Matchup_Chart_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                this["mode"] = appConfiguration?.appNameToAnalytics() ?: ""
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                // Index 0 maps to Short Chart and every other value, such as 1, 2 or a negative
                // number, maps to Game Flow. The raw index is sent as well.
                this["chart"] = if (index == 0) "Short Chart" else "Game Flow"
                this["index"] = index
            }
        )


        /**
         * The stats header tab select is a custom event carrying the tab's position and name.
         */
        data class StatsMenuTabSelect (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val index: Int,
            val name: String,
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Header_Select",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["is_live"] = isLive
                this["datetime"] = game.analyticsDateFormatted
                // The tab name fills both label and destination, and index is the raw Int with no
                // +1.
                this["label"] = name
                this["index"] = index
                this["destination"] = name
            }
        )

        /**
         * The quarter string is sent as given, under the quarter key.
         */
        data class StatsPlayByPlayQuarterChange (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val quarter: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Play_By_Play_Quarter",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["quarter"] = quarter
            }
        )

        /**
         * It shares Stats_Matchup with NhlStatsMatchupViewed, but its game is non-null.
         */
        data class StatsMatchupViewed (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val isStarted: Boolean? = null,
            val team: String? = null,
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Matchup",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                // isStarted and team are optional and left out when null, so
                // StatsMatchupViewed(config, game, true) sends only mode, the game identity keys
                // and is_live.
                if (isStarted != null) this["is_started"] = isStarted
                if (team != null) this["team"] = team
            }
        )

        /**
         * The team tab toggle on the matchup screen sends the game keys plus the chosen team name.
         */
        data class StatsMatchupTeamTabToggle (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val teamName: String
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Matchup_Team_Toggle",
                eventType = EventType.CustomEvent.name,
                customEventType = MParticle.EventType.Navigation
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
                this["team"] = teamName
            }
        )

        /**
         * It shares Stats_Play_By_Play with NhlStatsPlayByPlay; both are screen views, but this
         * one sends no period or team keys.
         */
        data class StatsPlayByPlayViewed (
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap(
                eventName = "Stats_Play_By_Play",
                eventType = EventType.ScreenView.name,
                customEventType = MParticle.EventType.Navigation,
            ) {
                val mode = appConfiguration?.appNameToAnalytics() ?: ""
                this["mode"] = mode
                this["event_id"] = game.id
                this["event_name"] = game.gameName
                this["datetime"] = game.analyticsDateFormatted
                this["is_live"] = isLive
            }
        )


        // MARK: Stats
        data class StatsRecapViewed(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Recap", EventType.ScreenView.name, MParticle.EventType.Navigation) {
                // The recap screen view sends mode, the game identity keys and is_live.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
            }
        ) // properties: appConfiguration, game, isLive
        // end of stats_recap_viewed

        data class StatsRecapArticleSelect(
            val appConfiguration: AppConfiguration?,
            val game: GameDataModel,
            val isLive: Boolean,
            val article: StoryDataModel
        ) : AnalyticsEvent(
            buildParamsMap("Stats_Recap_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // The article index is sent as it is, with no +1 (unlike ArticleClicked), and ""
                // when null. The title goes under label rather than under text as in
                // NhlStatsRecapSelect.
                val articleIndex = article.index ?: ""
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("event_id", game.id)
                put("event_name", game.gameName)
                put("datetime", game.analyticsDateFormatted)
                put("is_live", isLive)
                put("index", articleIndex)
                put("destination", article.url)
                put("label", article.title)
            }
        ) // end of stats_recap_select

        // MARK: Team
        data class TeamTabToggle(
            val appConfiguration: AppConfiguration?,
            val tabName: String
        ) : AnalyticsEvent(
            buildParamsMap("Team_Toggle", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // The tab name goes under the team_toggle key.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("team_toggle", tabName)
            }
        ) // properties: appConfiguration, tabName
        // end of team_toggle

        data class TeamTabSelect(
            val appConfiguration: AppConfiguration?,
            val destination: String
        ) : AnalyticsEvent(
            buildParamsMap("Team_Menu_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // The team menu destination is the caller's string, sent under Team_Menu_Select.
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("destination", destination)
            }
        ) // end of team_menu_select

        // Sponsor Item Select
        data class ToolbarSponsorClick(
            val appConfiguration: AppConfiguration?,
            val menuItem: VzMenuItem
        ) : AnalyticsEvent(
            buildParamsMap("Sponsor_Select", EventType.CustomEvent.name, MParticle.EventType.Navigation) {
                // A sponsor tap is sent as Sponsor_Select, with destination set to the item's
                // webUrl or "".
                put("mode", appConfiguration?.appNameToAnalytics() ?: "")
                put("destination", menuItem.webUrl ?: "")
            }
        ) // properties: appConfiguration, menuItem
        // end of sponsor_select
    }

    // MARK: - Custom Event Types (Helper)
    sealed class EventType(val name: String) {
        /**
         * The name string is what buildParamsMap stores under eventTypeParam. CustomEvent's label
         * never matches the screen-view check, so maps carrying it always reach logEventFwk.
         */
        data object CustomEvent : EventType("Custom Event")
        /**
         * ScreenView.name is written by the events and compared in the private logEvent, so
         * editing this string keeps the routing consistent but changes the label that is sent.
         */
        data object ScreenView : EventType("Screen View")
    } // end of EventType
}
