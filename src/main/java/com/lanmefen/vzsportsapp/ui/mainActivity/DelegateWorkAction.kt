/*
 * Runs a stored suspending lambda with the activity as receiver, inside the caller's coroutine.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

class DelegateWorkAction(
    private val action: suspend VstMainActivity.() -> Unit,
    private val activity: VstMainActivity
) {

    suspend operator fun invoke() {
        activity.action()
    }
}
