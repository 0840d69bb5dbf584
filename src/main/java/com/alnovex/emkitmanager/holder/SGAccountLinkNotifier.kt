/*
 * Declares a single callback that reports, as a Boolean, whether an account link succeeded.
 */
package com.alnovex.emkitmanager.holder

interface SGAccountLinkNotifier {
    fun isAccountLinked(isAccountLinked: Boolean)
}
