/*
 * Activity that shows one preference center, with its id read from the intent extra that open()
 * sets. The toolbar is Compose content that collects toolbarConfigFlow, so it restyles whenever
 * that flow emits. The background color is read only once, at creation.
 */
package com.lanmefen.vzsportsapp.ui.airship.preference

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import com.lanmefen.vzsportsapp.extensions.finishSafe
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.shared.ToolbarTextWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseActivity
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstActivityPreferenceCenterBinding
import com.urbanairship.preferencecenter.ui.PreferenceCenterFragment

/** The notification preference center of the id given, under the app toolbar. */
class VstPreferenceCenterActivity : VstBaseActivity() {

    private lateinit var binding: VstActivityPreferenceCenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VstActivityPreferenceCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        // Built once per activity and outside setContent, so recomposition of the toolbar reuses
        // it.
        val title = PreferenceCenterTitle(this)
        binding.toolbarCompose.setContent {
            // The back arrow finishes the activity through finishSafe and doesn't go through the
            // back dispatcher.
            ToolbarTextWithBack(
                VstAppManager.toolbarConfigFlow.collectAsState().value,
                textProvider = { title() },
                onBackClicked = { finishSafe() }
            )
        }
        // A restored activity already gets the fragment back from the fragment manager, and adding
        // it again would stack a second one. A missing id extra becomes an empty string.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PreferenceCenterFragment.create(intent.getStringExtra(EXTRA_ID).orEmpty()))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_ID = "preference_center_id"

        fun open(activity: FragmentActivity, preferenceCenterId: String) {
            activity.startActivity(Intent(activity, VstPreferenceCenterActivity::class.java).putExtra(EXTRA_ID, preferenceCenterId))
        }
    }
}
