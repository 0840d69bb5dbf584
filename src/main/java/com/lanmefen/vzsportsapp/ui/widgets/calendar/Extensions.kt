/*
 * Encodes calendar positions as numeric keys. MONTH is zero-based, so March of year Y has month
 * key Y*100+2.
 */
package com.lanmefen.vzsportsapp.ui.widgets.calendar

import java.util.Calendar

internal fun Calendar.getMonthKey(): Int {
    return get(Calendar.YEAR) * 100 + get(Calendar.MONTH)
}

internal fun Calendar.getDayKey(): Long {
    return get(Calendar.YEAR) * 10000L + get(Calendar.MONTH) * 100 + get(Calendar.DAY_OF_MONTH)
}

internal fun Calendar.resetToStartOfMonth(day: Int = 1): Calendar {
    set(Calendar.DAY_OF_MONTH, day)
    set(Calendar.HOUR, 0)
    return this
}
