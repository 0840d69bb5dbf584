/*
 * Builds a stat-leader display model from a leader DTO. It joins the non-blank first and last
 * names with one space and formats the value, and a missing value or image becomes an empty
 * string.
 */
package com.lanmefen.vzsportsapp.models.mapper

import com.lanmefen.vzsportsapp.extensions.round
import com.lanmefen.vzsportsapp.extensions.useWholeNumberAsString
import com.lanmefen.vzsportsapp.models.dataModels.statLeaders.VstStatLeaderDataModel
import com.lanmefen.vzsportsapp.models.dto.leaders.StatLeaderDto

fun StatLeaderDto.toVstStatLeaderDataModel(
    statNameRes: Int,
    percentageValue: Boolean = false,
): VstStatLeaderDataModel = VstStatLeaderDataModel(
    statNameRes = statNameRes,
    leaderName = listOfNotNull(firstName, lastName)
        .filter { it.isNotBlank() }
        .joinToString(" "),
    value = value
        ?.toDouble()
        ?.let { raw ->
            val display = if (percentageValue) raw * 100 else raw
            // With percentageValue, the value is multiplied by 100 before round(1), so 0.5 becomes
            // 50.0. The "%" suffix is added only when useWholeNumberAsString returns a string.
            display.round(1).useWholeNumberAsString()?.let { displayStr ->
                if (percentageValue) "$displayStr%" else displayStr
            }
        }
        .orEmpty(),
    image = imgUrl.orEmpty(),
)
