/*
 * View state for the team screen, which starts out not loading.
 */
package com.lanmefen.vzsportsapp.ui.team

import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstTeamStateHolder : VstBaseViewStateHolder(
    isLoading = false,
)
