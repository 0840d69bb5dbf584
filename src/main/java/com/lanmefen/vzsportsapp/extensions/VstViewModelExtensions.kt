/*
 * Three ViewModel helpers start a coroutine in viewModelScope on the main, IO or default
 * dispatcher, so the work is cancelled when that scope is cancelled. Each one wraps onError in a
 * CoroutineExceptionHandler, which logs the throwable by default, and returns the Job.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.launchOnMainDispatcher(onError: (Throwable) -> Unit = { it.printErrorToLog() }, block: suspend CoroutineScope.() -> Unit): Job {
    // The handler receives only exceptions left uncaught by this launch. It is never called for a
    // CancellationException, so cancelling the Job does not trigger onError.
    val handler =  CoroutineExceptionHandler { _, exception ->
        onError(exception)
    }
    return viewModelScope.launch(Dispatchers.Main + handler,  block = block)
}

fun ViewModel.launchOnIODispatcher(onError: (Throwable) -> Unit = { it.printErrorToLog() }, block: suspend CoroutineScope.() -> Unit): Job {
    val handler =  CoroutineExceptionHandler { _, exception ->
        onError(exception)
    }
    return viewModelScope.launch(Dispatchers.IO + handler, block = block)
}

fun ViewModel.launchOnDefaultDispatcher(onError: (Throwable) -> Unit = { it.printErrorToLog() }, block: suspend CoroutineScope.() -> Unit):Job {
    val handler =  CoroutineExceptionHandler { _, exception ->
        onError(exception)
    }
    return viewModelScope.launch(Dispatchers.Default + handler, block = block)
}
