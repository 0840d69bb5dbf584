/*
 * Holds the landing screen's auth config and which login buttons to show, starting with loading
 * off.
 */
package com.lanmefen.vzsportsapp.ui.authorization.landing

import com.lanmefen.vzsportsapp.models.dataModels.appConfig.VstAuthScreenState
import com.lanmefen.vzsportsapp.utils.base.VstBaseViewStateHolder

class VstAuthorizationLandingViewStateHolder(
    val authScreenState: VstAuthScreenState,
    val useTmLogin: Boolean,
    val useVzLogin : Boolean
) : VstBaseViewStateHolder(isLoading = false)
