/*
 * Checks the venue's events list and its month calendar through view model state. The list must
 * group events by month label and sort them by start date, and clicking one must navigate to its
 * details with the event's id as the argument. In the calendar tab, choosing a day must show that
 * day's event under its month row, and choosing it again must hide it.
 */
package com.lanmefen.vzsportsapp.ui.events

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.eventDetails.VstEventDetailsFragment
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsapp.ui.schedule.ScheduleTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The venue's events (vst://events) from stubs/app, dated days after today so they stay upcoming, then an event's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = VstTestApp::class)
class VstEventsFragmentTest : ScreenTest() {

    @Test
    fun eventsAreListedUnderTheirMonthsAndAnEventOpensItsDetails() {
        val activity = Screens.start()
        val state = Screens.open<VstEventsFragment>(activity, "vst://events").viewModel.state
        Screens.settle("events") { state.eventsMap.isNotEmpty() }
        // Every event under a key must carry that key as its own monthLabel.
        state.eventsMap.forEach { (month, events) -> events.forEach { assertEquals(month, it.monthLabel) } }
        val listed = state.eventsMap.values.flatten()
        // Comparing the flattened list with a sorted copy of itself checks both the order of the
        // months and the order within each month.
        assertEquals(listed.sortedBy { it.startDate }, listed)

        val event = listed.first()
        state.actions.onEventClicked(event)
        var details: VstEventDetailsFragment? = null
        // The shown fragment is captured inside the wait because navigation creates it after
        // onEventClicked returns.
        Screens.settle("event details") { details = Screens.shown(activity) as? VstEventDetailsFragment; details?.isResumed == true }
        // The navigation argument must be named "id" and hold the clicked event's id.
        assertEquals(event.id, activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("id"))
        val shown = details!!.viewModel.state
        Screens.settle("details of ${event.id}") { shown.eventData != null }
        assertEquals(event.name, shown.eventData?.name)
        assertTrue(shown.eventData!!.description.isNotBlank())
        assertEquals(R.id.vstEventDetailsFragment, activity.getRootNavController()?.currentDestination?.id)
    }

    @Test
    fun monthViewShowsTheChosenDaysEventUnderItsMonthUntilTheDayIsTappedAgain() {
        val state = Screens.open<VstEventsFragment>(Screens.start(), "vst://events").viewModel.state
        Screens.settle("events") { state.eventsMap.isNotEmpty() && state.calendarList.isNotEmpty() }
        val event = state.eventsMap.values.flatten().first()
        state.actions.onTabChanged(ScheduleTab.Calendar.index)
        // The tab has to be the calendar before a day is chosen for the event rows to appear in
        // calendarList.
        state.actions.onDayChanged(event.dayKey)
        Screens.settle("${event.id} under its month") { state.calendarList.any { it is VstEventsRow.Event } }
        assertEquals(ScheduleTab.Calendar, state.currentTab)
        val rows = state.calendarList
        val at = rows.indexOfFirst { it is VstEventsRow.Event }
        assertEquals(event.id, (rows[at] as VstEventsRow.Event).data.id)
        // The row just before the event must be its month header, whose label is the event's month
        // label in upper case.
        assertEquals(event.monthLabel.uppercase(), (rows[at - 1] as VstEventsRow.Month).monthConfig.label)

        // Choosing the same day a second time closes it again.
        state.actions.onDayChanged(event.dayKey)
        Screens.settle("day closed") { state.calendarList.none { it is VstEventsRow.Event } }
        // With the day closed, the list holds only month rows, and exactly as many as it had while
        // the day was open.
        assertEquals(rows.count { it is VstEventsRow.Month }, state.calendarList.size)
    }
}
