/*
 * Lazily obtains the EmkitMaster instance through its getInstance factory on first access.
 */
package com.lanmefen.vzsportsapp.providers

import android.content.Context
import com.alnovex.emkitmanager.EmkitMaster

class ThirdPartyProvider(context: Context) {

    val emkitMaster: EmkitMaster by lazy {
        EmkitMaster.getInstance(context)
    }
}
