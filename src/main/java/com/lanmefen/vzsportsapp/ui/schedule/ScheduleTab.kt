/*
 * Two schedule tabs with index and label; toScheduleTab maps 0 to List and any other Int to
 * Calendar.
 */
package com.lanmefen.vzsportsapp.ui.schedule

enum class ScheduleTab(val index: Int, val tabName: String) {
    List(0, "Schedule"),
    Calendar(1, "Calendar");
}

fun Int.toScheduleTab(): ScheduleTab {
    return if (this == 0) {
        ScheduleTab.List
    } else {
        ScheduleTab.Calendar
    }
}
