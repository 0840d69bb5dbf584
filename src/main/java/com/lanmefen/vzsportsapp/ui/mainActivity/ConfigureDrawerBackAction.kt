/*
 * Wraps the activity's drawer back configuration as a no-argument function object.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

class ConfigureDrawerBackAction(private val activity: VstMainActivity) : () -> Unit {
    override fun invoke() {
        activity.configureDrawerBack()
    }
}
