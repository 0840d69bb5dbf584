/*
 * Keeps one flag per feature in a preferences DataStore named prepurchase_preferences. The
 * top-level delegate gives one store per process, shared by every PrePurchaseDataStore. Reading
 * returns a Flow that emits again whenever the stored preferences change. Writing only ever sets a
 * flag to true, so nothing here can reset one.
 */
package com.dranotix.prepurchase.internal

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The fan's chosen market, as the discovery page and the country picker pass it around (Gson model). */
data class LocationMarketModel(
    val localizedName: String = "",
    val localizedLongName: String = "",
    val marketDomainName: String = "",
    val marketID: String? = "",
    val marketName: String? = "",
    val locationName: String? = "",
    val latitude: String = "",
    val longitude: String? = "",
    val countryCode: String = ""
)

private val Context.prePurchaseDataStore by preferencesDataStore(name = "prepurchase_preferences")

/** Which new features (the country dialog, the country pointer) the fan has already seen. */
class PrePurchaseDataStore(private val context: Context) {

    /**
     * A key that was never written reads as false, so an unseen feature and a fresh install look
     * the same.
     */
    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>): Flow<Boolean> =
        context.prePurchaseDataStore.data.map { it[feature] ?: false }

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        context.prePurchaseDataStore.edit { it[feature] = true }
    }

    companion object {
        val COUNTRY_DIALOG_KEY_BOOLEAN = booleanPreferencesKey("country_dialog_interacted")
        val COUNTRY_POINTER_KEY_BOOLEAN = booleanPreferencesKey("country_pointer_interacted")
    }
}
