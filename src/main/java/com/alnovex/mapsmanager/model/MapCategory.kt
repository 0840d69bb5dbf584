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
     * This hash also mixes in names, URLs and selection flags. Two equal categories that differ in
     * those fields can hash differently, so hashed collections may not find them.
     */
    override fun hashCode(): Int {
        var result = categoryId?.hashCode() ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (categoryOrdinalNumber?.hashCode() ?: 0)
        result = 31 * result + (categoryImageUrl?.hashCode() ?: 0)
        result = 31 * result + (categorySelectedImageUrl?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isFilterItemSelected.hashCode()
        return result
    }
}
