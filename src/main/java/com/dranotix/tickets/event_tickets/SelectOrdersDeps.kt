/*
 * Builds the order picker's repository from the app's private SharedPreferences file named by
 * SelectOrdersRepositoryImpl.ORDERS_PREFS_KEY.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context

/** The order picker's repository, in the SDK's own preferences file. */
class SelectOrdersDeps(context: Context) {
    val repository: SelectOrdersRepository = SelectOrdersRepositoryImpl(
        context.getSharedPreferences(SelectOrdersRepositoryImpl.ORDERS_PREFS_KEY, Context.MODE_PRIVATE)
    )
}
