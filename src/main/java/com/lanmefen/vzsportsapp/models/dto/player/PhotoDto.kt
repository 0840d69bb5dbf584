/*
 * Carries one nullable thumbnail URL string, read from the thumbnailUrl JSON key.
 */
package com.lanmefen.vzsportsapp.models.dto.player

import com.google.gson.annotations.SerializedName

data class PhotoDto(
@SerializedName("thumbnailUrl") val thumbnailUrl: String?

)
