package com.dranotix.authenticationsdk

/**
 * Error returned by the SDK calls in [Either.Error].
 */
open class Error(val message: String, val code: Int? = null)
