/*
 * Caches Modifiers by string tag, and the creator runs only for a tag not yet stored.
 */
package com.lanmefen.vzsportsapp.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierCacheHolder {
    private val map: MutableMap<String, Modifier> = mutableMapOf()

    @Composable
    fun getOrCreate(tag: String, creator: @Composable () -> Modifier): Modifier {
        return map[tag] ?: creator().also { map[tag] = it }
    }
}
