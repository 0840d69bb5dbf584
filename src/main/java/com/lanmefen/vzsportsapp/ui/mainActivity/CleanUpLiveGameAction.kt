/*
 * Forwards each invoke to cleanUp on the activity's live game manager.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

class CleanUpLiveGameAction(private val activity: VstMainActivity) {
    fun invoke() {
        activity.liveGameManager.cleanUp()
    }
}
