/*
 * Shows a popup list of countries built from CountrySelectorUtils.getGlobalCountryList in a
 * vertical RecyclerView with dividers. Tapping a row sends the row's market domain to the listener
 * and then closes the popup. Every dismissal, whatever its cause, calls onMenuDismissed.
 * onMarketUpdate passes the selected market on to the adapter. The popup is placed either at a
 * fixed offset or relative to the anchor's screen position, chosen by the shared layoutScrolled
 * flag. onDestroy clears the listener, so any later clicks or dismissals are not reported.
 */
package com.dranotix.prepurchase.util

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.data.TMPrePurchaseDropDownItem
import com.dranotix.prepurchase.databinding.PrepurchaseCountryDropDownLayoutBinding
import com.dranotix.prepurchase.internal.adapter.TMPrePurchaseDropDownItemAdapter
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * The listener is nullable and mutable, and every callback goes through a safe call, so once it is
 * cleared the callbacks are skipped.
 */
class TMPrePurchaseDropDown(
    context: Context,
    var listener: TMPrePurchaseDropDownClickListener?
) : PopupWindow(context) {

    private val binding = PrepurchaseCountryDropDownLayoutBinding
        .inflate(LayoutInflater.from(context))

    private val items: List<TMPrePurchaseDropDownItem> =
        CountrySelectorUtils.getGlobalCountryList(context)
    private var countryAdapter: TMPrePurchaseDropDownItemAdapter? = null

    companion object {
        /**
         * This flag lives in the companion, so every instance shares it; showDropDown reads it to
         * choose between placing the popup below or above the anchor.
         */
        internal var layoutScrolled: Boolean = false
    }

    init {
        contentView = binding.root
        // Measures the content at its wanted size before it is first shown.
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        setBackgroundDrawable(
            context.resources.getDrawable(R.drawable.rounded_retangle_border_10dp, null)
        )
        elevation = 8.0F

        // Together with the background set above, touches outside the popup dismiss it, which in
        // turn fires the dismiss listener.
        isOutsideTouchable = true
        isFocusable = true

        Timber.i("XXX-TMPrePurchaseDropDown init() invoked items: $items, binding: $binding")
        with(binding) {
            // The adapter reports clicks through this lambda, so row selection is handled in
            // onItemClicked.
            countryAdapter = TMPrePurchaseDropDownItemAdapter(items) { item ->
                onItemClicked(item)
            }
            recyclerView.adapter = countryAdapter
            Timber.i("XXX-TMPrePurchaseDropDown init() invoked adapter: ${recyclerView.adapter}")
            val layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            layoutManager.orientation = RecyclerView.VERTICAL
            val itemDecorator = DividerItemDecoration(context, layoutManager.orientation)
            recyclerView.addItemDecoration(itemDecorator)
        }

        setOnDismissListener {
            listener?.onMenuDismissed()
        }
    }

    fun onMarketUpdate(newMarket: TMMarketDomain) {
        countryAdapter?.updateSelectedMarket(newMarket)
    }

    /**
     * The listener is notified before dismiss(), so onMenuItemClicked arrives before the
     * onMenuDismissed that dismissal triggers.
     */
    private fun onItemClicked(item: TMPrePurchaseDropDownItem) {
        Timber.i("XXX-TMPrePurchaseDropDown onItemClicked() invoked listener: $listener")
        listener?.onMenuItemClicked(item.marketDomain)
        dismiss()
    }

    private fun convertDpToPx(dp: Int): Int {
        // Uses the system display density and truncates the result; for example, 15 dp at density
        // 2.75 gives 41.25, which becomes 41 px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun show(anchor: View) {
        // With END gravity the x offset counts in from the right edge, so the popup sits 15 dp
        // from the right and 75 dp from the top, whatever the anchor's position.
        showAtLocation(
            anchor, Gravity.TOP or Gravity.END,
            convertDpToPx(15), convertDpToPx(75)
        )
    }

    fun onDestroy() {
        listener = null
    }

    fun showDropDown(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Example with the anchor top at y=1000 and height 100: when scrolled the popup goes at
        // 1000+150=1150, otherwise at 1000-420=580.
        val y = if (layoutScrolled) {
            location[1] + (anchor.height * 1.5).roundToInt()
        } else {
            location[1] - (anchor.height * 4.2).toInt()
        }
        showAtLocation(anchor, Gravity.TOP or Gravity.END, convertDpToPx(15), y)
    }
}
