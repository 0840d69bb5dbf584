/*
 * Copies family, links and segment from classification data into Classification models, producing
 * one model per input.
 */
package com.dranotix.discoveryapi.mapper

import com.dranotix.discoveryapi.models.classification.Classification
import com.dranotix.discoveryapi.models.classification.DiscoveryClassificationData

class ClassificationMapper {
    fun mapClassificationListResponse(classificationDataList: List<DiscoveryClassificationData?>?) : List<Classification>? {
        // A null list gives null. Null elements become a Classification with all three fields
        // null, so the output has the same length as the input.
        return classificationDataList?.map { toClassification(it) }
    }
    fun toClassification(classificationData: DiscoveryClassificationData?): Classification {
        return Classification(
            family = classificationData?.family,
            links = classificationData?.links,
            segment = classificationData?.segment
        )
    }
}
