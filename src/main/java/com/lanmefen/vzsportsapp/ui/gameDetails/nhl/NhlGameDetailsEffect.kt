/*
 * Declares a closed set of effect types, each carrying its own payload or none. Because the
 * interface is sealed, a when over it can cover every case without an else branch.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

sealed interface NhlGameDetailsEffect {
  class OpenStory(val story: StoryDataModel) : NhlGameDetailsEffect

  class ShareStory(val story: StoryDataModel) : NhlGameDetailsEffect

  /**
   * Holds a lambda, so each instance keeps alive whatever that lambda captures.
   */
  class OpenSelector(val labels: List<String>, val startIndex: Int, val action: (Int) -> Unit) :
    NhlGameDetailsEffect

  data object OpenPlayByPlayScreen : NhlGameDetailsEffect
}
