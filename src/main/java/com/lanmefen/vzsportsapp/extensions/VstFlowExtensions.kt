/*
 * Flow helpers for atomic state updates and lifecycle-aware collection.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Compare-and-set retry loop: under contention the function can run several times, so it should
 * have no side effects.
 */
inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    while (true) {
        val prevValue = value
        val nextValue = function(prevValue)
        if (compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}

/**
 * Runs action only while the lifecycle is at least STARTED, restarting on each re-entry. Returns
 * the Job, which is cancelled together with the scope.
 */
fun <T> Flow<T>.onEachCollect(lifecycle: Lifecycle, scope: LifecycleCoroutineScope, action: suspend (value: T) -> Unit) = this
    .onEach(action)
    .flowWithLifecycle(lifecycle)
    .launchIn(scope)

fun <T> Flow<T>.onEachCollect(owner : LifecycleOwner, action: suspend (value: T) -> Unit) = this
    .onEach(action)
    .flowWithLifecycle(owner.lifecycle)
    .launchIn(owner.lifecycleScope)
