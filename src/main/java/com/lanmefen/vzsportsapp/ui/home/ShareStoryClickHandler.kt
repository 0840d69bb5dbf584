/*
 * Story click handler that wraps the given StoryDataModel in OnShareStoryClicked and passes the
 * event to handleEventLambda.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

internal class ShareStoryClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit) :
    Function1<StoryDataModel, Unit> {
    override fun invoke(story: StoryDataModel) = handleEventLambda(VstHomeEvent.OnShareStoryClicked(story))
}
