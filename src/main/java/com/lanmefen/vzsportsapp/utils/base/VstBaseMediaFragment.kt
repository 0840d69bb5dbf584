/*
 * Gives media fragments a MediaViewModel scoped to the hosting activity, so fragments in one
 * activity share a single instance.
 */
package com.lanmefen.vzsportsapp.utils.base

import androidx.lifecycle.ViewModelProvider
import com.lanmefen.vzsportsapp.ui.media.MediaViewModel
import com.lanmefen.vzsportsapp.utils.getMediaViewModelFactory

abstract class VstBaseMediaFragment : VstBaseFragment<MediaViewModel>(MediaViewModel::class.java) {
    override fun createViewModel(): MediaViewModel {
        // requireActivity throws when the fragment is not attached.
        return ViewModelProvider(requireActivity(), getMediaViewModelFactory()).get(MediaViewModel::class.java)
    }
}
