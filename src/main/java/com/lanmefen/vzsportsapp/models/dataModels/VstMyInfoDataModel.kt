package com.lanmefen.vzsportsapp.models.dataModels

//MARK: This data Model for MyInfo Data
data class VstMyInfoDataModel(
    var firstName: String = "",
    var lastName: String = "",
    var birthDate: String = "",
    val email: String = "",
    val zip: String = ""
)
