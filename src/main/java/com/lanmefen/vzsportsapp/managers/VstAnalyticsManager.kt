/*
 * Turns typed app analytics events into category, action and label strings and forwards them to
 * the shared analytics manager. Callers build a VstAnalyticsEvent case and pass it to
 * logAnalytics, whose when picks a fixed Category, Action and Label for that case; some labels are
 * built from game, story, menu item or event data. logEvent copies the three names into a
 * LogEvent, writes a debug log line, then hands the event on to VzAnalyticsManager. The object
 * keeps no state of its own, so calls need no set order.
 */
package com.lanmefen.vzsportsapp.managers

import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

object VstAnalyticsManager {
    /**
     * Each name here is sent as the event category, so renaming a string changes what reports
     * group under, not just the Kotlin symbol.
     */
    sealed class Category(val name: String) {
        data object Screen : Category("Screen")
        data object QuickBug : Category("Quick Bug")
        data object Settings : Category("Settings")
        data object More : Category("More")
        data object Profile : Category("Profile")
        data object Teams : Category("Teams")
        data object Events : Category("Events")
        data object HomeScreen : Category("Home Screen")
        data object Login : Category("Login")
    }

    /**
     * The name is sent as the event type; Custom carries caller text unchanged, such as an action
     * name from an event or schedule screen.
     */
    sealed class Action(val name: String) {
        data object View : Action("View")
        data object Tile : Action("Tile")
        data object Clicked : Action("Clicked")
        data object Save : Action("Save")
        data object Calendar : Action("Calendar")
        data object List : Action("List")
        data object Contents : Action("Contents")
        data object Promotions : Action("Promotions")
        data object Events : Action("Events")
        data object ViewEvent : Action("View Event")
        data object QuickBug : Action("Quick Bug")
        data object MemberLogin : Action("Member Login")
        data object CreateAccount : Action("Create Account")
        data object ResetPassword : Action("Reset Password")
        class Custom(actionName: String) : Action(actionName)
    }

    /**
     * The name is sent as the event value; the fixed objects cover screens and buttons, while the
     * classes build the text from model data when they are constructed.
     */
    sealed class Label(open val name: String) {
        /**
         * The label joins id, both team names and dateTime with single spaces and keeps a trailing
         * space, e.g. id 7, teams "A" and "B" give "7 A vs. B " followed by the dateTime and a
         * final space.
         */
        class Game(game: GameDataModel) : Label(
                ("${game.id} ${game.team1Name} vs. ${game.team2Name} ${game.dateTime} ")
        )

        /**
         * The id and title are separated by two spaces, so story 3 titled "Recap" gives "3
         * Recap".
         */
        class Story(story: StoryDataModel) : Label("${story.id}  ${story.title}")
        /**
         * A null menu title falls back to an empty label instead of failing.
         */
        class MenuItem(menu: VzMenuItem) : Label(menu.title ?: "")
        class Custom(labelName: String) : Label(labelName)

        data object ListView : Label("List View")
        data object SignIn : Label("Sign In")
        data object SignOut : Label("Sign Out")
        data object QuickBug : Label("Quick Bug")
        data object MoreScreen : Label("More Screen")
        data object MyProfile : Label("My Profile")
        data object ProfileScreen : Label("Profile Screen")
        data object TeamsScreen : Label("Teams Screen")
        data object SettingsScreen : Label("Settings Screen")
        data object HomeScreen : Label("Home Screen")
        data object EventScreen : Label("Event Screen")
        data object CalendarView : Label("Calendar View")
        data object LoginScreen : Label("Login Screen")
        data object TicketMasterSSO : Label("TicketMaster SSO")
        data object LanmefenSignIn : Label("Lanmefen Sign In")

        data object CreateAccount : Label("Create Account")
        data object ResetPassword : Label("Reset Password")
    }

    /**
     * Payload-free cases are data objects matched by equality in logAnalytics, and cases that
     * carry a model are classes matched with is; a new case needs a branch there, because a when
     * over a sealed subject must be exhaustive.
     */
    sealed interface VstAnalyticsEvent {
        data object HomeScreenViewed : VstAnalyticsEvent
        class HomeEventClicked(val event: EventDataModel) : VstAnalyticsEvent
        class HomeTileClicked(val item: VzMenuItem) : VstAnalyticsEvent
        class HomeGameClicked(val game: GameDataModel) : VstAnalyticsEvent
        class HomeContentClicked(val model: StoryDataModel) : VstAnalyticsEvent
        class HomePromotionClicked(val item: VzMenuItem) : VstAnalyticsEvent
        data object HomeQuickBug : VstAnalyticsEvent
        class HomeQuickBugItemClicked(val item: VzMenuItem) : VstAnalyticsEvent

        data object LoginScreenViewed : VstAnalyticsEvent
        data object LoginByVz : VstAnalyticsEvent
        data object LoginByTmSSO : VstAnalyticsEvent
        data object CreateAccount : VstAnalyticsEvent
        data object ResetPassword : VstAnalyticsEvent


        data object SettingsScreenViewed : VstAnalyticsEvent
        class SettingsItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
        /**
         * The flag is read as the state before the tap: true logs Sign Out, false logs Sign In.
         */
        class SettingsActionClicked(val isLoggedIn: Boolean) : VstAnalyticsEvent

        data object EventScreenViewed : VstAnalyticsEvent
        data object EventsListViewSelected : VstAnalyticsEvent
        data object EventsCalendarViewSelected : VstAnalyticsEvent
        class EventsEventViewed(val event: EventDataModel): VstAnalyticsEvent
        /**
         * actionName becomes the Action.Custom text and the event's name becomes the label.
         */
        class EventsEventActionClicked(val event: EventDataModel,val actionName: String) : VstAnalyticsEvent

        class ScheduleEventViewed(val game: GameDataModel) : VstAnalyticsEvent
        /**
         * actionName becomes the Action.Custom text and the game builds a Label.Game.
         */
        class ScheduleEventActionClicked(val game: GameDataModel,val actionName: String) : VstAnalyticsEvent

        data object TeamsScreenViewed : VstAnalyticsEvent
        data object TeamsRosterClicked : VstAnalyticsEvent
        data object TeamsStaffClicked : VstAnalyticsEvent
        data object TeamsStandingsClicked : VstAnalyticsEvent
        data object TeamsStatisticsClicked : VstAnalyticsEvent


        data object ProfileScreenViewed : VstAnalyticsEvent
        data object MyProfileSaveClicked : VstAnalyticsEvent
        class ProfileItemClicked(val item: VzMenuItem) : VstAnalyticsEvent

        data object MoreScreenViewed : VstAnalyticsEvent
        class MoreItemClicked(val item: VzMenuItem) : VstAnalyticsEvent

        data object QuickBugViewed : VstAnalyticsEvent
        class QuickBugItemClicked(val item: VzMenuItem) : VstAnalyticsEvent
    }

    /**
     * Maps one event to a single logEvent call. The only branch that logs nothing is
     * HomeQuickBugItemClicked. Labels from models are built here at call time, so they reflect the
     * model's values when the event is logged.
     */
    fun logAnalytics(analytics: VstAnalyticsEvent) {
        when (analytics) {
            is VstAnalyticsEvent.LoginScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.LoginScreen)
            }

            // Both login paths share Category.Login and Action.MemberLogin and differ only by
            // label, so reports tell the two sign-in routes apart by label alone.
            VstAnalyticsEvent.LoginByTmSSO -> {
                logEvent(Category.Login, Action.MemberLogin, Label.TicketMasterSSO)
            }

            VstAnalyticsEvent.LoginByVz -> {
                logEvent(Category.Login, Action.MemberLogin, Label.LanmefenSignIn)
            }

            VstAnalyticsEvent.CreateAccount -> {
                logEvent(Category.Login, Action.CreateAccount, Label.CreateAccount)
            }

            VstAnalyticsEvent.ResetPassword -> {
                logEvent(Category.Login, Action.ResetPassword, Label.ResetPassword)
            }

            VstAnalyticsEvent.EventScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.EventScreen)
            }

            VstAnalyticsEvent.EventsCalendarViewSelected -> {
                logEvent(Category.Events, Action.Calendar, Label.CalendarView)
            }

            is VstAnalyticsEvent.ScheduleEventActionClicked -> {
                // For actionName "Tickets" and a game with id 7, this logs Events / Tickets / "7 A
                // vs. B ..." in Label.Game format.
                logEvent(Category.Events, Action.Custom(analytics.actionName), Label.Game( analytics.game))
            }

            is VstAnalyticsEvent.ScheduleEventViewed -> {
                // This branch logs the fixed Calendar View label; the game's fields are not read.
                logEvent(Category.Events, Action.ViewEvent, Label.CalendarView)
            }

            VstAnalyticsEvent.EventsListViewSelected -> {
                logEvent(Category.Events, Action.List, Label.ListView)
            }

            is VstAnalyticsEvent.HomeContentClicked -> {
                // The story's id and title form the label, so two stories sharing a title still
                // log distinct values.
                logEvent(Category.HomeScreen, Action.Contents, Label.Story(analytics.model))
            }

            is VstAnalyticsEvent.HomeGameClicked -> {
                logEvent(Category.HomeScreen, Action.Events, Label.Game(analytics.game))
            }

            is VstAnalyticsEvent.HomePromotionClicked -> {
                logEvent(Category.HomeScreen, Action.Promotions, Label.MenuItem(analytics.item))
            }

            is VstAnalyticsEvent.HomeQuickBugItemClicked -> {
                // Not tracked
            }

            VstAnalyticsEvent.HomeScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.HomeScreen)
            }

            is VstAnalyticsEvent.HomeTileClicked -> {
                // Tiles and promotions both use the menu item's title as the label and differ only
                // by action.
                logEvent(Category.HomeScreen, Action.Tile, Label.MenuItem(analytics.item))
            }

            is VstAnalyticsEvent.MoreItemClicked -> {
                logEvent(Category.More, Action.Clicked, Label.MenuItem(analytics.item))
            }

            VstAnalyticsEvent.MoreScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.MoreScreen)
            }

            VstAnalyticsEvent.MyProfileSaveClicked -> {
                logEvent(Category.Profile, Action.Save, Label.MyProfile)
            }

            is VstAnalyticsEvent.ProfileItemClicked -> {

                // The same MenuItem label is used here as on the More, Quick Bug and Settings
                // screens; only the category separates them.
                logEvent(Category.Profile, Action.Clicked, Label.MenuItem(analytics.item))
            }

            VstAnalyticsEvent.ProfileScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.ProfileScreen)
            }

            is VstAnalyticsEvent.QuickBugItemClicked -> {
                logEvent(Category.QuickBug, Action.Clicked, Label.MenuItem(analytics.item))
            }

            VstAnalyticsEvent.QuickBugViewed -> {
                logEvent(Category.Screen, Action.View, Label.QuickBug)
            }

            is VstAnalyticsEvent.SettingsActionClicked -> {
                // A logged-in user tapping the button logs Settings / Clicked / Sign Out; a
                // logged-out user logs Sign In.
                logEvent(Category.Settings, Action.Clicked, if(analytics.isLoggedIn) Label.SignOut else Label.SignIn)

            }
            is VstAnalyticsEvent.SettingsItemClicked -> {
                logEvent(Category.Settings, Action.Clicked, Label.MenuItem(analytics.item))

            }
            VstAnalyticsEvent.SettingsScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.SettingsScreen)
            }

            VstAnalyticsEvent.TeamsScreenViewed -> {
                logEvent(Category.Screen, Action.View, Label.TeamsScreen)
            }

            VstAnalyticsEvent.TeamsRosterClicked -> {
                // The four team tabs share Category.Teams and Action.Clicked, and only the Custom
                // label text tells them apart.
                logEvent(Category.Teams, Action.Clicked, Label.Custom("Roster"))
            }

            VstAnalyticsEvent.TeamsStaffClicked -> {
                logEvent(Category.Teams, Action.Clicked, Label.Custom("Staff"))
            }

            VstAnalyticsEvent.TeamsStandingsClicked -> {
                logEvent(Category.Teams, Action.Clicked, Label.Custom("Standings"))
            }

            VstAnalyticsEvent.TeamsStatisticsClicked -> {
                logEvent(Category.Teams, Action.Clicked, Label.Custom("Statistics"))
            }

            VstAnalyticsEvent.HomeQuickBug -> {
                // This is the quick bug being opened from home; a tap on an item inside it is
                // matched by the HomeQuickBugItemClicked branch above and is not logged.
                logEvent(Category.HomeScreen, Action.QuickBug, Label.QuickBug)
            }


            is VstAnalyticsEvent.HomeEventClicked -> {
                // The event's name is the whole label, so events with the same name cannot be told
                // apart in the logged value.
                logEvent(Category.HomeScreen, Action.ViewEvent, Label.Custom(analytics.event.name))
            }

            is VstAnalyticsEvent.EventsEventViewed -> {
                logEvent(Category.Events, Action.ViewEvent, Label.Custom(analytics.event.name))
            }

            is VstAnalyticsEvent.EventsEventActionClicked -> {
                // Both action and label are free text here: actionName as the action and the
                // event's name as the label.
                logEvent(Category.Events, Action.Custom(analytics.actionName), Label.Custom(analytics.event.name))
            }
        }
    }

    /**
     * Every tracked branch of logAnalytics ends here. It builds a fresh LogEvent for each call, so
     * nothing carries over between events.
     */
    private fun logEvent(category: Category, action: Action, label: Label) {
        val logEvent = LogEvent().apply {
            eventCategory = category.name
            eventType = action.name
            eventValue = label.name
            screenReference = ""
        }

        // The debug line mirrors the fields just set, for example "Category: Screen :: Action:
        // View :: Label: Home Screen ", with a trailing space after the label.
        Logger.d(
                "#Analytics",
                "Category: ${logEvent.eventCategory} :: Action: ${logEvent.eventType} :: Label: ${logEvent.eventValue} "
        )
        // The event is handed on only after the debug line is written, so the log shows what was
        // sent even if the manager's own handling drops or delays it.
        VzAnalyticsManager.logEvent(logEvent)
    }
}
