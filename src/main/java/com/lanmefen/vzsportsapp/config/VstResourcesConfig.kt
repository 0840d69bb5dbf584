/*
 * Resource ids for splash, auth and status-bar styling; layout and drawable ids default to 0,
 * while the three color ids default to null.
 */
package com.lanmefen.vzsportsapp.config

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

class VstResourcesConfig(
    @LayoutRes val splashLayoutId: Int = 0,
    @DrawableRes val authBackgroundRes: Int = 0,
    @DrawableRes val statusBarIcon: Int = 0,
    @ColorRes val vzLoginButtonTextColor: Int? = null,
    @ColorRes val authorizationLandingTextColor: Int? = null,
    @ColorRes val authLandingBackColor: Int? = null,
)
