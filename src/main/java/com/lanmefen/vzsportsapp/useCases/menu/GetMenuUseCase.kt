/*
 * Fetches one venue menu's items through EmkitMaster with a ten-second limit and logs each
 * successful result.
 */
package com.lanmefen.vzsportsapp.useCases.menu

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.extensions.getMenuSuspend
import com.lanmefen.vzsportsapp.models.VzMenuItem
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

class GetMenuUseCase(
    private val emkitMaster: EmkitMaster
) {
    // Any failure, including the timeout, yields an empty list.
    suspend operator fun invoke(venueId: String, menuId: Int, useCache: Boolean = true): List<VzMenuItem> {
        return runCatching {
            // A timeout throws inside runCatching, so it is caught there rather than reaching the
            // caller.
            withTimeout(10.seconds) {
                // apply returns the fetched list unchanged, so the logging has no effect on the
                // result.
                emkitMaster.getMenuSuspend(venueId, menuId, useCache).apply {
                    Logger.d("#MenuItems, venueID: $venueId menuId: $menuId -> itemCount: $size, data: $this. ")
                }
            }
        }.getOrDefault(emptyList())
    }
}
