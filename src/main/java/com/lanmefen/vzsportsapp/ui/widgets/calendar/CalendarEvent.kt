/*
 * Any calendar event exposes a Long dayKey naming the day it belongs to.
 */
package com.lanmefen.vzsportsapp.ui.widgets.calendar

interface CalendarEvent {
    val dayKey: Long
}
