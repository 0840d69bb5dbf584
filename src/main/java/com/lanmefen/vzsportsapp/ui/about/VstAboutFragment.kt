/*
 * Hosts the about screen in a Compose container and carries out the screen's side effects. The
 * composable receives the view model for rendering and events. Once the view exists, the fragment
 * collects the view model's effect flow while the view lifecycle is at least started. It turns
 * each copy effect into a clipboard write followed by a toast.
 */
package com.lanmefen.vzsportsapp.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.lanmefen.vzsportsapp.extensions.createComposeContainerView
import com.lanmefen.vzsportsapp.utils.getAboutViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsframework.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VstAboutFragment : VstBaseFragment<VstAboutViewModel>(VstAboutViewModel::class.java) {

    override val viewModelFactory: ViewModelProvider.Factory = getAboutViewModelFactory()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createComposeContainerView(container = container) {
            AboutScreen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run here because viewLifecycleOwner only exists after the view is created.
        setupObservers()
    }

    private fun setupObservers() {
        // The flow has no replay, so an effect emitted while collection is stopped never reaches
        // this handler.
        viewModel.effect.onEach { effect ->
            when (effect) {
                is AboutEffect.CopyToClipboard -> copyToClipboard(effect.data)
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun copyToClipboard(data: String) {
        // Does nothing when the fragment has no context.
        context?.let {context ->
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            // The clip label is left empty, so only the copied text matters.
            val clip = ClipData.newPlainText("", data)
            // The toast appears only if the clipboard service was obtained.
            clipboard?.let {
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, getString(R.string.vst_copied_text_info), Toast.LENGTH_LONG).show()
            }
        }

    }

}
