/*
 * Links an account through the coordinator's SDK flow and reports the outcome to the user. The
 * coordinator suspends and returns a nullable Boolean: true shows a success alert dialog with an
 * empty title, and false shows a short error toast.
 */
package com.lanmefen.vzsportsapp.ui.mainActivity

import android.widget.Toast

import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsapp.utils.linkingAccount.ILinkingAccountContributor
import com.lanmefen.vzsportsframework.R

class LinkAccountAction(
    private val coordinator: ILinkingAccountContributor,
    private val activity: VstMainActivity
) {
    suspend operator fun invoke() {
        val accountLinkPassed = coordinator.openSdkAndLink(activity)
        when (accountLinkPassed) {
            // The cast is needed to reach showAlertDialog from VstBaseActivity.
            true -> {
                (activity as VstBaseActivity).showAlertDialog(
                    "",
                    activity.getString(R.string.vst_you_ve_successfully_linked_account),
                    activity.getString(R.string.vst_continue)
                )
            }

            false -> {
                Toast.makeText(activity, R.string.vst_something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
            }

            // A null result shows nothing to the user.
            null -> Unit
        }
    }
}
