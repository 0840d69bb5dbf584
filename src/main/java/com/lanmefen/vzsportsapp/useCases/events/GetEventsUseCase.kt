/*
 * Loads events from a start date, optionally narrowed by tag and category ids and paged by size
 * and page, and returns them as a Result. The calendar is turned into a query parameter, the
 * repository is queried, and the response is mapped with the filterPast flag passed into the
 * mapping.
 */
package com.lanmefen.vzsportsapp.useCases.events

import com.lanmefen.vzsportsapp.extensions.toEventRequestQueryParam
import com.lanmefen.vzsportsapp.models.dataModels.event.EventResponseDataModel
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepository
import java.util.Calendar

class GetEventsUseCase(
    private val repository: VenueFwkRepository
) {

    suspend operator fun invoke(
        startCalendar: Calendar,
        tagsIds: String?=null,
        categoryIds: String?=null,
        size: Int?=null,
        page: Int? = null,
        filterPast: Boolean = true
    ) : Result<EventResponseDataModel> {

        return try {

            // The date conversion runs inside the try, so if it throws, that also comes back as a
            // Result failure.
            val start = startCalendar.toEventRequestQueryParam()
            val result = repository.getEvents(
                startDate = start,
                categoryIds = categoryIds,
                tagIds = tagsIds,
                size = size,
                page = page
            )

            Result.success(
                result.toEventResponseDataModel(filterPast)
            )
        }
        catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
