/*
 * Holds Compose snapshot state for a box score: a segment index starting at 0 and a table list
 * starting empty. Reads of either are tracked, so assigning a new value recomposes the readers.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.vzsportsapp.ui.gameDetails.nhl.boxScore.NhlBoxScoreTableData

class NhlBoxScoreState {
  var segmentsSelectionIndex by mutableIntStateOf(0)
  var statsTableList by mutableStateOf<List<NhlBoxScoreTableData>>(emptyList())
}
