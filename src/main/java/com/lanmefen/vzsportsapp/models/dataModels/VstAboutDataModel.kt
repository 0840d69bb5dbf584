package com.lanmefen.vzsportsapp.models.dataModels

//MARK: This data Model for about Data
data class VstAboutDataModel(
    //app version
    val version: String = "",
    //app sites key i:e emkit key
    val emkitId: String = "",
    //user GUID
    val userGUID: String = ""
)
