/*
 * Feeds the gallery photo list to a RecyclerView. Each page holder is built with the adapter's
 * fixed landing-mode flag and bound to the photo at its position.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.pager.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsframework.databinding.VstPageGalleryBinding

class GalleryPagerAdapter(val isLandingMode: Boolean): RecyclerView.Adapter<CellGalleryPageViewHolder>() {

    /**
     * Assigning a list redraws every page through notifyDataSetChanged, even when the new list
     * equals the old one.
     */
    var data: List<PhotoDataModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellGalleryPageViewHolder {
        return CellGalleryPageViewHolder(
            VstPageGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isLandingMode
        )
    }

    override fun onBindViewHolder(holder: CellGalleryPageViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size
}
