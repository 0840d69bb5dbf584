/*
 * Builds a UALPageView whose name comes from the page.pageInfo.pageName entry, or the empty string
 * when it is absent or null, and whose data is the map after UalUtils.cleanPageView.
 */
package com.dranotix.purchase.internal.ui.checkout.mapper

import com.dranotix.foundation.UalUtils
import com.dranotix.purchase.entity.UALPageView

internal class UALPageViewMapper {

    fun fromMap(pageView: Map<String, String?>): UALPageView {
        return UALPageView(
                pageView[UAL_PAGE_NAME_KEY] ?: "",
                UalUtils.cleanPageView(pageView)
        )
    }

    private companion object {
        const val UAL_PAGE_NAME_KEY = "page.pageInfo.pageName"
    }
}
