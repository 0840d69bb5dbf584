/*
 * Supplies the fixed list of countries offered in the phone picker and finds one by its calling
 * code.
 */
package com.dranotix.tickets.newarchitecture.assign.features.countryselector.data.sources

import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** The countries a transfer can be sent to by text message. */
class SupportedCountriesSource {
    fun getSupportedCountries(): List<CountryOption> = COUNTRIES

    /**
     * The first match wins, and an unknown calling code (e.g. 49) gives null.
     */
    fun getCountryOptionByCountryCode(callingCode: Int): CountryOption? =
        COUNTRIES.firstOrNull { it.callingCode == callingCode }

    companion object {
        /**
         * List order is the order getSupportedCountries returns. Each entry's calling code must
         * agree with its code string resource.
         */
        private val COUNTRIES = listOf(
            CountryOption("US", 1, R.string.tickets_country_code_us, R.string.tickets_country_name_us),
            CountryOption("GB", 44, R.string.tickets_country_code_gb, R.string.tickets_country_name_gb),
            CountryOption("IE", 353, R.string.tickets_country_code_ie, R.string.tickets_country_name_ie),
            CountryOption("MX", 52, R.string.tickets_country_code_mx, R.string.tickets_country_name_mx),
            CountryOption("AU", 61, R.string.tickets_country_code_au, R.string.tickets_country_name_au),
            CountryOption("NZ", 64, R.string.tickets_country_code_nz, R.string.tickets_country_name_nz)
        )
    }
}
