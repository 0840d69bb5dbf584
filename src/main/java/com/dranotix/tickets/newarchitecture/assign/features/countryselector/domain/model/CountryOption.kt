package com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model

import androidx.annotation.StringRes

/** A country a recipient's phone can be in: ISO code, calling code and the text of that code ("+1"). */
data class CountryOption(
    val iso: String,
    val callingCode: Int,
    @StringRes val code: Int,
    @StringRes val name: Int
)
