/*
 * The bridge methods a page can call for analytics, each taking the page's JSON, plus a call with
 * no arguments that asks for the native location selector.
 */
package com.dranotix.prepurchase.analytics

/** The analytics calls of the web pages' JavaScript bridge. */
interface IUnifiedAnalyticsJsInterface {
    fun appviewLogPageView(json: String)
    fun appviewLogAction(json: String)
    fun appviewTmPromotedClick(json: String)
    fun appviewTransactionEvent(json: String)
    fun appviewAddToCartEvent(json: String)
    fun displayNativeLocationSelector()
}
