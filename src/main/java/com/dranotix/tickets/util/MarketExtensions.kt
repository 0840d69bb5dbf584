package com.dranotix.tickets.util

import android.content.Context
import com.dranotix.tickets.login.ConfigManager

/** Markets where posted tickets stay listed (no edit/cancel) and pending postings show as such. */
fun isAustraliaOrNewZealand(context: Context): Boolean =
    ConfigManager.getInstance(context).let { it.isAustralia() || it.isNewZealand() }
