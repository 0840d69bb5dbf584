/*
 * Models the supported leagues as parcelable singletons keyed by a string id, with a lookup from
 * an id string back to its singleton.
 */
package com.lanmefen.vzsportsapp.models.sealed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SportType(val id: String) : Parcelable {
    @Parcelize
    data object CFL : SportType("CFL")

    @Parcelize
    data object MLS : SportType("MLS")

    @Parcelize
    data object NBA : SportType("NBA")

    @Parcelize
    data object NHL : SportType("NHL")


}

/**
 * Matching on each id is exact and case-sensitive, so "nba" or any unknown string returns null.
 */
fun String.toSportType(): SportType? {
    return when (this) {
        SportType.CFL.id -> {
            SportType.CFL
        }

        SportType.MLS.id -> {
            SportType.MLS
        }

        SportType.NBA.id -> {
            SportType.NBA
        }

        SportType.NHL.id -> {
            SportType.NHL
        }

        else -> {
            null
        }

    }
}
