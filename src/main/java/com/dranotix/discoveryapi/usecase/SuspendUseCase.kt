package com.dranotix.discoveryapi.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The outcome of a use case: its data, or the error that ended it.
 */
sealed class Resource<out T>(open val data: T?) {
    data class Success<out T>(override val data: T?) : Resource<T>(data)
    data class Error<out T>(val throwable: Throwable?, override val data: T? = null) : Resource<T>(data)
}

fun Resource<*>.isSuccess(): Boolean = this is Resource.Success

fun Resource<*>.isError(): Boolean = this is Resource.Error

/**
 * A use case that runs [execute] on its dispatcher; a thrown exception becomes Resource.Error.
 */
abstract class SuspendUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {

    suspend operator fun invoke(parameter: P): Resource<R> {
        return try {
            withContext(coroutineDispatcher) {
                execute(parameter)
            }
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    protected abstract suspend fun execute(parameter: P): Resource<R>
}
