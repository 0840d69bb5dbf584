/*
 * Wraps a clicked story in an OnStoryClicked home event and forwards it to the supplied event
 * handler.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

class StoryClickedFunction(
    private val handleEventLambda: (VstHomeEvent) -> Unit
) : (StoryDataModel) -> Unit {
    override fun invoke(story: StoryDataModel) =
        handleEventLambda.invoke(
            VstHomeEvent.OnStoryClicked(story)
        )
}
