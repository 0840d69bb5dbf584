/*
 * Keeps a list of OrderData as one Gson JSON string under a single SharedPreferences key and reads
 * it back as a typed list, so getOrders has something to parse only after saveOrders has stored a
 * value.
 */
package com.dranotix.tickets.event_tickets

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SelectOrdersRepositoryImpl(val sharedPreferences: SharedPreferences) : SelectOrdersRepository {
    private val editor: SharedPreferences.Editor by lazy { sharedPreferences.edit() }
    private val gson: Gson by lazy { Gson() }

    override fun saveOrders(orders: List<OrderData>) {
        editor.apply {
            putString(ORDERS_PREFS_TAG, gson.toJson(orders))
            // commit writes synchronously, so the JSON is stored by the time saveOrders returns.
            commit()
        }
    }

    override fun getOrders(): List<OrderData> = gson.fromJson(sharedPreferences.getString(
        ORDERS_PREFS_TAG,
        ""
    ), object : TypeToken<List<OrderData>>() {}.type)

    companion object {
        private const val ORDERS_PREFS_TAG = "ORDERS_PREFS_TAG"
        const val ORDERS_PREFS_KEY = "ORDERS_PREFS_KEY"
    }
}
