/*
 * Shows one row per market item with its country text, its icon and an iv1 image that is visible
 * only on the row whose market equals PrePurchaseSDK.currentMarketDomain. Tapping a row passes its
 * item to clickListener. selectedItemPosition holds the highlighted row: bind sets it when it
 * draws the current market's row, and updateSelectedMarket moves it and redraws the old and new
 * rows.
 */
package com.dranotix.prepurchase.internal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.data.TMPrePurchaseDropDownItem
import com.dranotix.prepurchase.databinding.PrepurchaseItemDropDownBinding
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import timber.log.Timber

internal class TMPrePurchaseDropDownItemAdapter(
    private val items: List<TMPrePurchaseDropDownItem>,
    val clickListener: (TMPrePurchaseDropDownItem) -> Unit
) :
    RecyclerView.Adapter<TMPrePurchaseDropDownItemAdapter.ViewHolder>() {

    private var selectedItemPosition: Int = 0

    /**
     * Only asks both rows to redraw; bind still reads PrePurchaseSDK.currentMarketDomain, so the
     * highlight moves only if the SDK already holds selectedMarket.
     */
    fun updateSelectedMarket(selectedMarket: TMMarketDomain) {
        val previousSelectedItemPosition = selectedItemPosition
        selectedItemPosition = items.indexOfFirst { it.marketDomain == selectedMarket }
        notifyItemChanged(previousSelectedItemPosition)
        notifyItemChanged(selectedItemPosition)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PrepurchaseItemDropDownBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Timber.i("XXX-TMPrePurchaseDropDownItemAdapter onBindViewHolder() items: $items")
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: PrepurchaseItemDropDownBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TMPrePurchaseDropDownItem) {
            // Selection comes from the SDK's current market, not from selectedItemPosition.
            val selected = PrePurchaseSDK.currentMarketDomain == item.marketDomain
            if (selected) {
                selectedItemPosition = adapterPosition
            }
            binding.run {
                tv1.text = item.country
                // INVISIBLE keeps the image's space, so unselected rows keep the same layout.
                iv1.visibility = if (!selected) View.INVISIBLE else View.VISIBLE
                iv2.setImageDrawable(
                    ContextCompat.getDrawable(binding.root.context, item.icon)
                )
                Timber.i("XXX-TMPrePurchaseDropDownItemAdapter bind() clickListener: $clickListener")
                itemView.setOnClickListener {
                    clickListener(item)
                }
            }
        }
    }
}
