/*
 * Lists the sign-in calls the bridge must handle. appviewShowSignIn exists both with and without a
 * JSON argument.
 */
package com.dranotix.prepurchase.login

/** The sign-in calls of the web pages' JavaScript bridge. */
interface IUnifiedFanCookiesJsInterface {
    fun appviewShowSignIn(json: String)
    fun appviewShowSignIn()
    fun appviewUpdateLogin()
    fun appviewGetLoginStatus()
    fun appviewInitMFA(json: String)
}
