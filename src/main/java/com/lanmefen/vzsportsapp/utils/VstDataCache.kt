package com.lanmefen.vzsportsapp.utils

import android.util.SparseArray
import com.lanmefen.vzsportsapp.models.VzMenuItem
import java.util.concurrent.atomic.AtomicReference

object VstDataCache {
    val menuDataCacheArray = SparseArray<List<VzMenuItem>>()
    // Deep link received before the host is ready to handle it
    var pendingDeepLink: AtomicReference<String?> = AtomicReference(null)
    /**
     * This is a plain var, unlike the atomic pending deep link, so cross-thread reads have no
     * visibility guarantee.
     */
    var isHostReady = false

}
