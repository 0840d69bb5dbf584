/*
 * Wraps finishing the given IgniteActivity in a task invoked through run.
 */
package com.alnovex.emvenue.ignite

internal class IgniteActivityFinishTask(
    private val activity: IgniteActivity) {
    fun run() {
        activity.finish()
    }
}
