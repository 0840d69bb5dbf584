/*
 * Always throws IllegalStateException with error.toString(), so its Nothing type fits any
 * expression.
 */
package com.lanmefen.vzsportsapp.ui.home.stateProvider

internal fun loadInitDataFailure(error: Any): Nothing = throw IllegalStateException(error.toString())
