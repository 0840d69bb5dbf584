/*
 * Story click handler: each call wraps the given StoryDataModel in OnStoryClicked and sends it to
 * handleEventLambda.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

internal class StoryClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function1<StoryDataModel, Unit> {
    override fun invoke(story: StoryDataModel) = handleEventLambda(VstHomeEvent.OnStoryClicked(story))
}
