/*
 * Reports each start and stop of this activity to New Relic's process-wide ApplicationStateMonitor
 * and keeps whatever Trace the agent sets.
 */
package com.alnovex.initv2

import android.app.Activity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.tracing.Trace

class AnotherCardActivity : Activity(), TraceFieldInterface {
    @JvmField
    var _nr_trace: Trace? = null
    override fun _nr_setTrace(trace: Trace?) { _nr_trace = trace }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
