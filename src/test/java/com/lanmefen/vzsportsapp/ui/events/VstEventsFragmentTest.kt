package com.lanmefen.vzsportsapp.ui.events

import com.lanmefen.vzsportsapp.app.VstTestApp
import com.lanmefen.vzsportsapp.extensions.getRootNavController
import com.lanmefen.vzsportsapp.ui.ScreenTest
import com.lanmefen.vzsportsapp.ui.Screens
import com.lanmefen.vzsportsapp.ui.eventDetails.VstEventDetailsFragment
import com.lanmefen.vzsportsframework.R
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
        state.eventsMap.forEach { (month, events) -> events.forEach { assertEquals(month, it.monthLabel) } }
        val listed = state.eventsMap.values.flatten()
        assertEquals(listed.sortedBy { it.startDate }, listed)

        val event = listed.first()
        state.actions.onEventClicked(event)
        var details: VstEventDetailsFragment? = null
        Screens.settle("event details") { details = Screens.shown(activity) as? VstEventDetailsFragment; details?.isResumed == true }
        assertEquals(event.id, activity.getRootNavController()?.currentBackStackEntry?.arguments?.getString("id"))
        val shown = details!!.viewModel.state
        Screens.settle("details of ${event.id}") { shown.eventData != null }
        assertEquals(event.name, shown.eventData?.name)
        assertTrue(shown.eventData!!.description.isNotBlank())
        assertEquals(R.id.vstEventDetailsFragment, activity.getRootNavController()?.currentDestination?.id)
    }
}
