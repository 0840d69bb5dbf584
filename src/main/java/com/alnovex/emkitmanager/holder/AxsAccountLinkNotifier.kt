/*
 * Declares a single callback that reports whether an account link succeeded.
 */
package com.alnovex.emkitmanager.holder

interface AxsAccountLinkNotifier {
    fun isAccountLinked(isAccountLinked: Boolean)
}
