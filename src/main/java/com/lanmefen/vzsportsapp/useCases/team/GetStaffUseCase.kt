/*
 * Loads staff, converts each entry using its list index, and keeps only the first model for each
 * id, all inside a Result.
 */
package com.lanmefen.vzsportsapp.useCases.team

import com.lanmefen.vzsportsapp.models.dataModels.staff.StaffDataModel
import com.lanmefen.vzsportsapp.models.dto.staff.toStaffDataModel
import com.lanmefen.vzsportsapp.network.sports.SportsRepository

class GetStaffUseCase(
    private val repository: SportsRepository,
) {
    suspend operator fun invoke(): Result<List<StaffDataModel>> {
        // Ids a, b, a yield [a, b]; a mapping error also becomes a failure.
        return runCatching { repository.getStaff() }
            .mapCatching { staffList ->
                staffList
                    .mapIndexed { index, staffDto -> staffDto.toStaffDataModel(index) }
                    .distinctBy { staff -> staff.id }
            }
    }
}
