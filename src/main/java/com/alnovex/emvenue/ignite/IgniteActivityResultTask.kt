/*
 * Updates member info in the caller's coroutine context, then finishes the activity on the main
 * dispatcher, where Android requires activity calls.
 */
package com.alnovex.emvenue.ignite

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IgniteActivityResultTask( private val activity: IgniteActivity) {
    suspend fun run() {
        activity.updateMemberInfo()
        withContext(Dispatchers.Main) {
            IgniteActivityFinishTask(activity).run()
        }
    }
}
