/*
 * Holds a gallery pager's photo list in a state flow, alongside plain fields for orientation,
 * current page and first-init status that callers read and write directly.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.pager

import android.content.res.Configuration
import androidx.lifecycle.viewModelScope
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GalleryPagerViewModel : VstBaseViewModel() {

    /**
     * Returns the backing flow itself, so a new collector receives the latest list, which starts
     * empty.
     */
    val mediaFlow: MutableStateFlow<List<PhotoDataModel>> get() = _mediaFlow
    private val _mediaFlow = MutableStateFlow<List<PhotoDataModel>>(listOf())

    var screenConfiguration = Configuration.ORIENTATION_PORTRAIT
    var currentIndex = 0
    var firstInitDone = false

    fun setData(list: List<PhotoDataModel>) {
        viewModelScope.launch { _mediaFlow.emit(list) }
    }

}
