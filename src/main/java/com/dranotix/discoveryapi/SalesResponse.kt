/*
 * Gson model for sales data: one public sale window and a list of presale windows, both nullable.
 */
package com.dranotix.discoveryapi

import com.google.gson.annotations.SerializedName

data class SalesResponse(
    @SerializedName("public")
    var publicSales: PublicSalesResponse?=null,
    @SerializedName("presales")
    var preSalesDateRangeList: List<PublicSalesResponse>? = null
)
