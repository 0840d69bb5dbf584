/*
 * Orders box-score players by first name using case-sensitive string comparison. Null first names
 * sort first.
 */
package com.lanmefen.vzsportsapp.ui.gameDetails.nhl

import com.lanmefen.vzsportsapp.models.dto.nhlGameDetails.boxScore.NhlBoxScorePlayerDto

class PlayerFirstNameComparatorA : Comparator<NhlBoxScorePlayerDto> {
    override fun compare(first: NhlBoxScorePlayerDto, second: NhlBoxScorePlayerDto): Int {
        return compareValues(first.firstName, second.firstName)
    }
}
