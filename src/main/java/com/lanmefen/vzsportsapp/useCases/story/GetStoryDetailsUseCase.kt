/*
 * Fetches one story by id and maps it to a data model; a null id is requested as an empty string.
 */
package com.lanmefen.vzsportsapp.useCases.story

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.network.venueFWK.VenueFwkRepository

class GetStoryDetailsUseCase(private val repository: VenueFwkRepository) {
    suspend operator fun invoke(id: String?): Result<StoryDataModel> = runCatching {
        repository.getStory(id.orEmpty()).toStoryDataModel()
    }
}
