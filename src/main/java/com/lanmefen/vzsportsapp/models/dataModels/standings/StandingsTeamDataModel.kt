/*
 * Holds one team's standings row as twelve String fields with no defaults, so every value must be
 * supplied at construction.
 */
package com.lanmefen.vzsportsapp.models.dataModels.standings

data class StandingsTeamDataModel(
    val teamLogoUrl:String,
        val teamName:String,
        val teamShortName:String,
        val teamAbbreviation:String,
        val pts:String,
        val gp:String,
        val w:String,
        val l:String,
        val draws:String,
        val gf:String,
        val ga:String,
        val gd:String,
)
