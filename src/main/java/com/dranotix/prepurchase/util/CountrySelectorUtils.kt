/*
 * Lookup helpers for country selection by market. They map a market domain plus a market ID to a
 * region ID through fixed per-country tables, and resolve the flag drawable for a domain. They
 * also build the sorted country dropdown list. Only the dropdown list reads the configuration held
 * in the single shared field, so setCountrySelectorConfiguration must run before
 * getGlobalCountryList, or the list comes back empty.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseCountryConfiguration
import com.dranotix.prepurchase.data.TMPrePurchaseDropDownItem

internal object CountrySelectorUtils {

    /**
     * Process-wide state shared by every caller, where the last value set wins; null enables no
     * countries.
     */
    private var countrySelectorConfiguration: TMPrePurchaseCountryConfiguration? = null

    /**
     * Each table maps a market ID to its region ID within one country, e.g. 203 to 603; IDs
     * missing from a table make getMarketRegion return null.
     */
    private val UK_MARKET_TO_REGION_MAP = mapOf(
        201 to 601,
        202 to 602,
        203 to 603,
        204 to 604,
        205 to 605,
        206 to 606,
        207 to 607,
        208 to 608,
        209 to 609
    )
    private val AU_MARKET_TO_REGION_MAP = mapOf(
        302 to 702,
        303 to 703,
        304 to 704,
        305 to 705,
        307 to 706,
        308 to 707
    )
    private val NZ_MARKET_TO_REGION_MAP = mapOf(
        351 to 751,
        352 to 752
    )

    /**
     * Holds the same two keys and values as the last two UK entries, 208 and 209.
     */
    private val IE_MARKET_TO_REGION_MAP = mapOf(
        208 to 608,
        209 to 609
    )

    private val MX_MARKET_TO_REGION_MAP = mapOf(
        402 to 802,
        403 to 803,
        401 to 801
    )

    fun setCountrySelectorConfiguration(countrySelectorConfiguration: TMPrePurchaseCountryConfiguration?) {
        // Replaces any earlier configuration; passing null clears it.
        CountrySelectorUtils.countrySelectorConfiguration = countrySelectorConfiguration
    }

    fun getMarketRegion(market: TMMarketDomain, marketID: Int): Int? {
        // Chooses a table by domain, then indexes it by ID. UK with 205 gives 605, and NZ with 201
        // gives null. Domains without their own table, such as US, fall back to the NZ table, so
        // US with 351 gives 751.
        return when (market) {
            TMMarketDomain.UK -> UK_MARKET_TO_REGION_MAP
            TMMarketDomain.IE -> IE_MARKET_TO_REGION_MAP
            TMMarketDomain.AU -> AU_MARKET_TO_REGION_MAP
            TMMarketDomain.NZ -> NZ_MARKET_TO_REGION_MAP
            TMMarketDomain.MX -> MX_MARKET_TO_REGION_MAP
            else -> NZ_MARKET_TO_REGION_MAP
        }[marketID]
    }

    fun getCountryFlag(marketDomain: TMMarketDomain, context: Context): Drawable? {
        // Unlisted domains get the US flag, and the null theme means theme attributes are not
        // applied to the drawable.
        return ResourcesCompat.getDrawable(
            context.resources,
            when (marketDomain) {
                TMMarketDomain.AU -> R.drawable.flag_australia
                TMMarketDomain.CA -> R.drawable.flag_canada
                TMMarketDomain.NZ -> R.drawable.flag_new_zealand
                TMMarketDomain.US -> R.drawable.flag_united_states
                TMMarketDomain.UK -> R.drawable.flag_united_kingdom
                TMMarketDomain.IE -> R.drawable.flag_ireland
                TMMarketDomain.MX -> R.drawable.flag_mexico
                else -> R.drawable.flag_united_states
            },
            null
        )
    }

    fun getGlobalCountryList(context: Context): List<TMPrePurchaseDropDownItem> {
        // An entry is added only when its domain maps to exactly true. A false value, a missing
        // key or a null map all skip it.
        val list = mutableListOf<TMPrePurchaseDropDownItem>()
        // run keeps a possibly null receiver, which is why each check uses this?.
        countrySelectorConfiguration?.countrySelectorMap.run {
            if (this?.get(TMMarketDomain.AU) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.australia),
                        R.drawable.flag_australia,
                        TMMarketDomain.AU
                    )
                )
            }
            if (this?.get(TMMarketDomain.CA) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.canada),
                        R.drawable.flag_canada,
                        TMMarketDomain.CA
                    )
                )
            }
            if (this?.get(TMMarketDomain.NZ) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.new_zealand),
                        R.drawable.flag_new_zealand,
                        TMMarketDomain.NZ
                    )
                )
            }
            if (this?.get(TMMarketDomain.US) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.united_states),
                        R.drawable.flag_united_states,
                        TMMarketDomain.US
                    )
                )
            }
            if (this?.get(TMMarketDomain.MX) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.mexico),
                        R.drawable.flag_mexico,
                        TMMarketDomain.MX
                    )
                )
            }
            if (this?.get(TMMarketDomain.UK) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.united_kingdom),
                        R.drawable.flag_united_kingdom,
                        TMMarketDomain.UK
                    )
                )
            }
            if (this?.get(TMMarketDomain.IE) == true) {
                list.add(
                    TMPrePurchaseDropDownItem(
                        context.resources.getString(R.string.ireland),
                        R.drawable.flag_ireland,
                        TMMarketDomain.IE
                    )
                )
            }
        }
        // Sorting by each item's country property makes the order of the checks above irrelevant;
        // a new list is returned.
        return list.sortedBy { it.country }
    }
}
