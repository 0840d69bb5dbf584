/*
 * Defines a closed set of effects; being sealed, a `when` over VstHomeEffect can cover every
 * variant without an else branch.
 */
package com.lanmefen.vzsportsapp.ui.home

import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface VstHomeEffect {
    /**
     * Game-detail variants carry only the game's id string, whereas the story and event variants
     * hold the whole model.
     */
    class OpenCflGameDetails(val gameId: String) : VstHomeEffect
    class OpenMlsGameDetails(val gameId: String) : VstHomeEffect
    class OpenNbaGameDetails(val gameId: String) : VstHomeEffect
    class OpenNhlGameDetails(val gameId: String) : VstHomeEffect
    class ShareStory(val story: StoryDataModel) : VstHomeEffect
    class OpenStoryDetails(val story: StoryDataModel) : VstHomeEffect
    class OpenEventDetails(val event: EventDataModel) : VstHomeEffect
    /**
     * Payload-free variants are data objects: one instance each, with readable toString.
     */
    data object OpenMenu : VstHomeEffect
    data object OpenProfile : VstHomeEffect
    data object OpenEventsSchedule : VstHomeEffect
}
