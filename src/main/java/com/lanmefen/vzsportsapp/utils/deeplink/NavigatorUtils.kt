/*
 * Holds process-wide navigation state: a shared flow of Long values and an animation-disable flag.
 */
package com.lanmefen.vzsportsapp.utils.deeplink

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.MutableSharedFlow

object NavigatorUtils {
    val clearRestActivitiesFlow = MutableSharedFlow<Long>()
    var disableFragmentAnimations = AtomicBoolean(false)
}
