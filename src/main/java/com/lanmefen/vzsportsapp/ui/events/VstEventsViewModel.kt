/*
 * Drives the events screen: it loads schedule events and a sponsor menu, builds both a
 * month-grouped list and a calendar of month rows, and handles UI actions. Callbacks from the UI
 * reach the view model through the actions object given to the state holder. The init block starts
 * loadData, which stores the result in events and then builds eventsMap and calendarList.
 * getCalendarEventsRow reads the shared events and selectedDayKey fields, so a day's event rows
 * can only appear once a load has finished.
 */
package com.lanmefen.vzsportsapp.ui.events

import androidx.lifecycle.viewModelScope
import com.lanmefen.vzsportsapp.extensions.configTimezoneOrDefault
import com.lanmefen.vzsportsapp.extensions.getTmUrl
import com.lanmefen.vzsportsapp.extensions.launchOnDefaultDispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnIODispatcher
import com.lanmefen.vzsportsapp.extensions.launchOnMainDispatcher
import com.lanmefen.vzsportsapp.extensions.resetToStartOfMonth
import com.lanmefen.vzsportsapp.extensions.toCalendar
import com.lanmefen.vzsportsapp.extensions.toMonthKey
import com.lanmefen.vzsportsapp.managers.VstAnalyticsManager
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.managers.VstMParticleManager
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.schedule.ScheduleTab
import com.lanmefen.vzsportsapp.ui.schedule.toScheduleTab
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.ui.widgets.calendar.getDayKey
import com.lanmefen.vzsportsapp.useCases.events.GetEventsUseCase
import com.lanmefen.vzsportsapp.utils.base.VstBaseEffect
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import com.lanmefen.vzsportsapp.utils.connection.NetworkConnectivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class VstEventsViewModel(
	private val getEventsUseCase: GetEventsUseCase,
	networkConnectivityService: NetworkConnectivityService
) : VstBaseViewModel(networkConnectivityService) {

	/**
	 * With the default MutableSharedFlow settings there is no replay or buffer, so an effect
	 * emitted while nothing is collecting is dropped.
	 */
	private val _effectFlow = MutableSharedFlow<VstEventsEffect>()
	val effectFlow: Flow<VstEventsEffect> = _effectFlow.asSharedFlow()

	/**
	 * Holds the most recent load; getCalendarEventsRow filters this field when it inserts a day's
	 * event rows.
	 */
	internal var events: List<EventDataModel> = emptyList()
	/**
	 * Starts on today's day key, and is set to -1 when the user deselects a day in
	 * onCalendarDayChanged.
	 */
	internal var selectedDayKey = Calendar.getInstance().getDayKey()

	/**
	 * Passed to VstEventsViewStateHolder so that UI callbacks are routed into this view model.
	 */
	private val stateActions = object : VstEventsActions {
		override fun onTabChanged(index: Int) {
			this@VstEventsViewModel.changeTab(index)
		}

		override fun onEventClicked(event: EventDataModel) {
			onEventFromListClicked(event)
		}

		override fun onBuyTicketsClicked(event: EventDataModel) {
			launchOnMainDispatcher {
				logAnalytics(
					VstAnalyticsManager.VstAnalyticsEvent.EventsEventActionClicked(
						event,
						"Buy Tickets"
					)
				)

				logMParticleEvent(
					VstMParticleManager.AnalyticsEvent.EventScheduleBuyTickets(
						VstAppManager.currentAppValue,
						event
					)
				)

				// The URL is kept only when it is non-null and non-empty; otherwise the coroutine
				// returns, after both analytics events have already been logged.
				val ticketsUrl = event.ticketsUrl.takeIf { it.isNullOrEmpty() != true }
					?: return@launchOnMainDispatcher

				emitBaseEffect(VstBaseEffect.OpenBrowser(ticketsUrl.getTmUrl()))
			}

		}

		override fun onBuyParkingClicked(event: EventDataModel) {
			launchOnMainDispatcher {
				logAnalytics(
					VstAnalyticsManager.VstAnalyticsEvent.EventsEventActionClicked(
						event,
						"Buy Parking"
					)
				)

				logMParticleEvent(
					VstMParticleManager.AnalyticsEvent.EventScheduleBuyParking(
						VstAppManager.currentAppValue,
						event
					)
				)

				// Parking works like tickets but opens the raw URL without calling getTmUrl.
				event.parkingUrl?.takeIf { it.isNotEmpty() }?.let {
					emitBaseEffect(VstBaseEffect.OpenBrowser(it))
				}
			}
		}

		override fun onDayChanged(dayKey: Long) {
			onCalendarDayChanged(dayKey)
		}

		override fun onBack() {
			launchOnMainDispatcher {
				emitBaseEffect(VstBaseEffect.GoBack)
			}

		}

		override fun onRefresh() {
			handleBaseEvent(VstBaseEvent.Refresh(true))
		}

		override fun onMenuItemClicked(item: VzMenuItem) {
			viewModelScope.launch {
				emitBaseEffect(VstBaseEffect.HandleMenuItemAction(item))
			}
		}

	}

	val state = VstEventsViewStateHolder(stateActions)

	/**
	 * The override declares no defaults, so showPullToRefreshLoading takes its default from the
	 * base declaration.
	 */
	init {
		loadData(refresh = true)
	}

	private fun onCalendarDayChanged(dayKey: Long) {
		launchOnDefaultDispatcher {
			// Tapping the day that is already selected clears the selection and keeps only the
			// Month rows. Any other day replaces the previous day's event rows with its own.
			if (dayKey == selectedDayKey) {
				selectedDayKey = -1
				state.calendarList =
					state.calendarList.filterIsInstance<VstEventsRow.Month>()
			} else {
				selectedDayKey = dayKey

				state.calendarList = getCalendarEventsRow(dayKey, state.calendarList)

				// The first Event row belongs to the newly selected day, so it is logged; a day
				// with no events logs nothing.
				val activeEvent = state.calendarList.filterIsInstance<VstEventsRow.Event>().firstOrNull()

				activeEvent?.let {
					logMParticleEvent(
						VstMParticleManager.AnalyticsEvent.EventCalendarClicked(
							VstAppManager.currentAppValue,
							it.data
						)
					)
				}
			}
		}
	}

	private fun changeTab(index: Int) {
		state.currentTab = index.toScheduleTab()
		// ScheduleTab.List logs ScheduleSelect, and every other tab logs CalendarSelect.
		logMParticleEvent(
			if (state.currentTab == ScheduleTab.List)
				VstMParticleManager.AnalyticsEvent.ScheduleSelect(VstAppManager.currentAppValue)
			else
				VstMParticleManager.AnalyticsEvent.CalendarSelect(VstAppManager.currentAppValue)
		)
	}

	override fun loadData(refresh: Boolean, showPullToRefreshLoading: Boolean) = launchOnIODispatcher {
		state.isLoading = refresh
		state.isPullToRefreshLoadingVisible = showPullToRefreshLoading

		// The sponsor menu and the events are fetched concurrently; the banner is set as soon as
		// the menu arrives, without waiting for the events.
		val sponsorMenuDeferred = this.async(Dispatchers.IO) {
			menuProvider.getScheduleSponsorMenu()
		}

		val eventsDeferred = this.async(Dispatchers.IO) {
			getEventsUseCase(Calendar.getInstance(), size = 1000)
		}

		state.sponsorBanner = sponsorMenuDeferred.await().firstOrNull()

		// Events are processed off the main thread once they arrive
		this.launchOnDefaultDispatcher {
			// A failed result is treated as an empty list. generateEventList then returns early
			// and keeps the previous eventsMap, while the calendar is still rebuilt.
			events = eventsDeferred.await().getOrNull()?.events ?: emptyList()

			generateEventList(events)
			prepareCalendarMonthConfigs(events)

			// The loading flags are cleared only after both the list and the calendar have been
			// rebuilt.
			state.isLoading = false
			state.isPullToRefreshLoadingVisible = false
		}

	}


	private fun onEventFromListClicked(event: EventDataModel) {
		launchOnMainDispatcher {

			logAnalytics(VstAnalyticsManager.VstAnalyticsEvent.EventsEventViewed(event))

			_effectFlow.emit(
				VstEventsEffect.OpenEventDetails(event)
			)
		}
	}

	internal fun generateEventList(events: List<EventDataModel>) {
		if (events.isEmpty()) return

		// groupBy keeps the order in which months first appear, so the map follows the order of
		// the events. Events with an empty monthLabel are dropped.
		val month = events.groupBy { it.monthLabel }

		state.eventsMap = month.keys
			.mapNotNull {
				val events = month[it] ?: emptyList()
				if (it.isNotEmpty()) {
					it to events
				} else null
			}
			.toMap()
	}

	internal fun prepareCalendarMonthConfigs(
		events: List<EventDataModel>
	) {
		val timeZone = configTimezoneOrDefault

		val currentMonth = Calendar.getInstance(timeZone).resetToStartOfMonth()

		// The range bounds are taken from the first and last events, which assumes the list is
		// ordered by startDate.
		val minDate = events.firstOrNull()?.startDate ?: Date()
		val maxDate = events.lastOrNull()?.startDate ?: Date()

		// The range is widened to include the current month. For example, with events in January
		// and February and the current month March, the range runs from January to March.
		val minCal = if (currentMonth.time.before(minDate)) currentMonth else minDate.toCalendar()
		val maxCal = if (currentMonth.time.after(maxDate)) currentMonth else maxDate.toCalendar()

		val eventMap = events.groupBy {
			it.startDate.toCalendar().getDayKey()
		}

		val startCalendar = (minCal.clone() as Calendar).resetToStartOfMonth()
		val endCalendar = (maxCal.clone() as Calendar).resetToStartOfMonth(2)

		val configs = mutableListOf<CalendarMonthConfig>()

		// endCalendar is an exclusive bound, so the loop stops before adding a config for that
		// month.
		while (startCalendar.time.before(endCalendar.time)) {

			// Each config gets its own clone because startCalendar is advanced right after this
			// call.
			val config = CalendarMonthConfig.create(
				calendar = startCalendar.clone() as Calendar,
				eventMap = eventMap,
				labelPattern = "MMMM yyyy"
			)

			configs.add(config)

			startCalendar.add(Calendar.MONTH, 1)
		}

		// The current selection is reapplied so that a selected day stays expanded after a reload.
		state.calendarList = configs.map { dataset -> VstEventsRow.Month(dataset) }.run {
			getCalendarEventsRow(selectedDayKey, this)
		}
	}

	internal fun getCalendarEventsRow(
		dayKey: Long,
		currentRows: List<VstEventsRow>
	): List<VstEventsRow> {
		// Any earlier Event rows are stripped, leaving only the Month rows.
		val eventRows = currentRows.filterIsInstance<VstEventsRow.Month>()
		val monthConfigIndex =
			eventRows.indexOfFirst { it.monthConfig.id == dayKey.toMonthKey() }.takeIf { it >= 0 }
				?: return currentRows

		return eventRows.toMutableList<VstEventsRow>().also { rows ->
			rows.addAll(monthConfigIndex + 1, events.filter { it.dayKey == dayKey }
				.map {
					VstEventsRow.Event(it)
				})
		}
	}

}
