/*
 * Three launchers start a coroutine in the receiver scope on the Main, IO or Default dispatcher,
 * adding a CoroutineExceptionHandler that passes uncaught exceptions to onError; the default
 * onError drops them.
 */
package com.lanmefen.vzsportsapp.extensions

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.launchOnMainDispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = this.launch(
    Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
        onError(exception)
    },
    block = block
)

fun CoroutineScope.launchOnIODispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = this.launch(
    Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
        onError(exception)
    },
    block = block
)

fun CoroutineScope.launchOnDefaultDispatcher(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
): Job = this.launch(
    Dispatchers.Default + CoroutineExceptionHandler { _, exception ->
        onError(exception)
    },
    block = block
)
