package com.dranotix.prepurchase.internal.mapper

import com.github.wnameless.json.flattener.JsonFlattener
import com.dranotix.prepurchase.discovery.entity.UALPageView
import com.dranotix.prepurchase.util.isCCPPageView
import org.json.JSONObject

/**
 * [UALPageViewMapper] provides mapping of UAL CCP data.
 */
class UALPageViewMapper {
    /**
     * [fromMap] to map flattened UAL CCP data to [UALPageView].
     * @param pageView flattened UAL CCP data.
     * @return Mapped [UALPageView] from [pageView].
     */
    fun fromMap(pageView: Map<String, String>): UALPageView {
        // An absent page name key gives an empty pageName; the full map is kept as pageView.
        return UALPageView(
            pageName = pageView["digitalData.page.pageInfo.pageName"] ?: "",
            pageView = pageView
        )
    }

    /**
     * CCP page views are flattened into dotted keys; any other object keeps only its top-level
     * keys, each value turned into a string.
     */
    fun jsonStringToMap(jsonString: String): Map<String, Any> {
        val jsonObj = JSONObject(jsonString)
        val map: MutableMap<String, Any> = mutableMapOf()

        if (jsonObj.isCCPPageView()) {
            // Produces keys such as "digitalData.page.pageInfo.pageName", which fromMap reads.
            val flattenJson = JsonFlattener.flattenAsMap(jsonObj.toString())
            map.putAll(flattenJson)
        } else {
            jsonObj.keys().forEach { key ->
                val value = jsonObj.optString(key)
                map[key] = value
            }
        }
        return map
    }

}
