package com.lanmefen.vzsportsapp.useCases.appSelection

/**
 * Marks a string that holds an app's selection id (AppConfiguration.selectionId), the value kept
 * as the default app.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class AppSelectionValue
