/*
 * Lists the one-shot roster actions for the fragment, such as opening player details by id.
 */
package com.lanmefen.vzsportsapp.ui.team.roster

sealed interface VstRosterEffect {
    class OpenPlayerDetails(val selectedId: String) : VstRosterEffect
}
