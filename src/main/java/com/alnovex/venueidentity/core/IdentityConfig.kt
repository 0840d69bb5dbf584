/*
 * Assembles the IdentityCore used by callers: it reads the API key from string resources, picks a
 * secret key, and wires an IdentityNetwork, an IdentityPersistenceManager and the IdentityUtility
 * from getInstance into an IdentityManager.
 */
package com.alnovex.venueidentity.core

import android.content.Context

import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistenceManager
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.android.AndroidUtils

import kotlin.jvm.JvmStatic

object IdentityConfig {
    /**
     * IdentityCore instance generation
     *
     * @param context required
     * @return IdentityCore instance.
     */
    @JvmStatic
    fun buildIdentityCore(context: Context): IdentityCore {
        val apiKey = context.resources.getString(R.string.emkitAPIKey)
        // The secret from AndroidUtils is used whenever it is non-empty; only an empty value falls
        // back to the bundled string resource.
        val secretKey = when {
            AndroidUtils.getFlsSecretKey().isEmpty() -> context.resources.getString(R.string.fls_server_secret)
            else -> AndroidUtils.getFlsSecretKey()
        }
        val network = IdentityNetwork(apiKey, secretKey)
        val persistence = IdentityPersistenceManager(context)
        val identityUtility = IdentityUtility.getInstance(context)

        return IdentityManager(persistence, network, identityUtility)
    }
}
