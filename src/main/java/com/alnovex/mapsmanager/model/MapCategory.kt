package com.alnovex.mapsmanager.model

import java.io.Serializable

class MapCategory : Serializable {
    var categoryId: String? = null
    var categoryName: String? = null
    var categoryOrdinalNumber: String? = null
    var categoryImageUrl: String? = null
    var categorySelectedImageUrl: String? = null
    var isSelected = false
    var isFilterItemSelected = false

    /**
     * Two categories are equal only when both have the same non-null categoryId; two categories
     * with null ids never match.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        var equals = false
        if (other is MapCategory) {
            // Only categories with a known id can match
            equals = categoryId != null && categoryId == other.categoryId
        }
        return equals
    }

    /**
     * Hashes the categoryId alone, the one field equals compares, so equal categories hash alike.
     */
    override fun hashCode(): Int {
        return categoryId?.hashCode() ?: 0
    }
}
