/*
 * Binds one gallery page. The mode fixed at construction picks which view shows: landing mode
 * shows the landscape image view, otherwise the portrait one. The photo URL is loaded into both
 * views with Coil, and the description shows only when it is non-blank.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.pager.list

import androidx.compose.ui.graphics.toArgb
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsframework.databinding.VstPageGalleryBinding

class CellGalleryPageViewHolder(
    private val binding: VstPageGalleryBinding,
    private val isLandingMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Colors are read from VstAppManager's color config once, when the holder is created, not on
     * each bind.
     */
    init {
        binding.description.setBackgroundColor(VstAppManager.colorConfigValue.secondaryColor.toArgb())
        binding.description.setTextColor(VstAppManager.colorConfigValue.mainTextColor.toArgb())
    }

    fun bind(media: PhotoDataModel) {
        with(binding) {
            portraitImage.isInvisible = isLandingMode
            landscapeImage.isInvisible = isLandingMode.not()

            description.isInvisible = media.description.isBlank()
            description.text = media.description

            landscapeImage.load(media.imageUrl)
            portraitImage.load(media.imageUrl)
        }
    }

}
