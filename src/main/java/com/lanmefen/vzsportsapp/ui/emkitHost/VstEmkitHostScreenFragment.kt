/*
 * Fragment that builds another fragment by class name and places it in its own container, under a
 * Compose toolbar that collects toolbarConfigFlow. The class name and the nested argument bundle
 * come from its own arguments, as set by VstEmkitHostScreenActivity.getIntent.
 */
package com.lanmefen.vzsportsapp.ui.emkitHost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsframework.R
import com.lanmefen.vzsportsframework.databinding.VstFragmentEmkitHostBinding

/**
 * Hosts the venue kit fragment named in [ARG_FRAGMENT_NAME], built with the arguments in
 * [ARG_FRAGMENT_ARGUMENTS], below the app toolbar; back leaves the screen.
 */
class VstEmkitHostScreenFragment : Fragment() {

    private lateinit var binding: VstFragmentEmkitHostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VstFragmentEmkitHostBinding.inflate(inflater, container, false)
        binding.root.setBackgroundColor(VstAppManager.colorConfigValue.backgroundColor.toArgb())
        binding.toolbarContainer.setContent {
            ToolbarWithBack(toolbarConfig = VstAppManager.toolbarConfigFlow.collectAsState().value) {
                // Back goes through the activity's dispatcher, so callbacks registered by the
                // hosted fragment get the press first.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = arguments?.getString(ARG_FRAGMENT_NAME)
        // On restore the child fragment manager already brings the hosted fragment back. A missing
        // or blank name leaves only the toolbar.
        if (savedInstanceState != null || name.isNullOrBlank()) return
        // FragmentFactory throws when no class by that name can be loaded.
        val hosted = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, name)
        hosted.arguments = arguments?.getBundle(ARG_FRAGMENT_ARGUMENTS)
        childFragmentManager.beginTransaction().replace(R.id.container, hosted).commit()
    }

    companion object {
        const val ARG_FRAGMENT_NAME = "fragment_name"
        const val ARG_FRAGMENT_ARGUMENTS = "fragment_arguments"
    }
}
