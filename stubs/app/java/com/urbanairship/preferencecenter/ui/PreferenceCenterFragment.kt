// Stand-in for the Airship SDK's preference center screen (see com/urbanairship/UAirship.kt): lists
// the sections of the preference center's configuration, one line each.
package com.urbanairship.preferencecenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.urbanairship.preferencecenter.PreferenceCenter

class PreferenceCenterFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            val id = requireArguments().getString(ARG_ID).orEmpty()
            text = PreferenceCenter.shared().getConfig(id).sections.joinToString("\n")
        }

    companion object {
        private const val ARG_ID = "pref_center_id"

        @JvmStatic
        fun create(preferenceCenterId: String) = PreferenceCenterFragment().apply {
            arguments = bundleOf(ARG_ID to preferenceCenterId)
        }
    }
}
