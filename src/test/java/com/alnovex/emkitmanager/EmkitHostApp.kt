/*
 * The test Application that the kit registers on EventBus. The empty @Subscribe handler is needed
 * because EventBus rejects subscribers that have no such method.
 */
package com.alnovex.emkitmanager

import android.app.Application
import com.alnovex.emvenue.model.TMMemberDetails
import org.greenrobot.eventbus.Subscribe

/** The host application as the venue kit expects it: EmkitMaster registers it on the event bus. */
class EmkitHostApp : Application() {
    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") details: TMMemberDetails) {
    }
}
