/*
 * Keeps a composable lambda in an object so every use shares one instance. The lambda runs in a
 * lazy list item scope and draws an empty full-width item whose 30 dp bottom padding is its whole
 * height.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl.recap

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsNhlRecapComposeKt {
    // Bottom spacer item for the recap list
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 30.dp))
    }
}
