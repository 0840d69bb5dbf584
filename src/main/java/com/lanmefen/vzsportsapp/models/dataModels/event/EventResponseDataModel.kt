/*
 * One page of events, whether more pages follow, and the reported total.
 */
package com.lanmefen.vzsportsapp.models.dataModels.event

data class EventResponseDataModel(
    val events: List<EventDataModel>,
    val isLastPage: Boolean,
    val totalItems: Int
)
