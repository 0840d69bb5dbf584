/*
 * Shows each map category as a radio button whose checked state lives in a map keyed by category
 * name, seeded from the names already selected. Every toggle writes that map and then recomputes
 * the checked names through applyChanges. The listener learns only whether at least one filter
 * remains checked, and the caller reads the final list by calling applyChanges itself.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapCategory

/**
 * Displays list of map filters (categories).
 * @param categories
 * @param itemListener
 */
internal class MapFiltersAdapter(private var categories: List<MapCategory>,
                                 selectedFilters: List<String>,
                                 private var itemListener: OnItemSelectedListener?) :
    RecyclerView.Adapter<MapFiltersAdapter.ViewHolder>() {
    /**
     * Holds one entry per distinct category name, so categories sharing a name share one entry and
     * toggle together.
     */
    private var categoriesMap: MutableMap<String?, Boolean>

    /**
     * Listens for changes when some filter is checked/unchecked.
     */
    internal interface OnItemSelectedListener {

        fun onFiltersChange(anySelected: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var category: MapCategory? = null
        private var filterOptionButton: RadioButton = itemView.findViewById(R.id.map_filter_item_option)
        internal fun bindContent(position: Int) {
            category = categories[position]
            filterOptionButton.text = category?.categoryName
            // The non-null assertion holds because init adds an entry for every category in the
            // list, checked or not.
            val checked = categoriesMap[category?.categoryName]!!
            // Setting the state can fire a listener left from an earlier bind; that listener reads
            // the category field just updated, so it writes the same value back and notifies the
            // listener.
            filterOptionButton.isChecked = checked
            filterOptionButton.setOnCheckedChangeListener { buttonView, isChecked ->
                categoriesMap[category?.categoryName] = isChecked
                if (applyChanges().size > 0) {
                    itemListener?.onFiltersChange(true)
                } else {
                    itemListener?.onFiltersChange(false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_filter_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindContent(position)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Returns names of the checked filters.
     */
    fun applyChanges(): List<String> {
        val categoriesList: MutableList<String> = ArrayList()
        for ((key, value) in categoriesMap) {
            if (value) {
                // A null category name is reported as an empty string.
                categoriesList.add(key ?: "")
            }
        }
        return categoriesList
    }

    /**
     * @param categories List of all filters.
     * @param selectedFilters List of checked filters names.
     * @param itemListener Activity (fragment).
     */
    init {
        categoriesMap = HashMap()
        for (category in categories) {
            // A name in selectedFilters that matches no category adds nothing, so it never appears
            // in applyChanges.
            val containsValue = selectedFilters.contains(category.categoryName)
            categoriesMap[category.categoryName] = containsValue
        }
    }
}
