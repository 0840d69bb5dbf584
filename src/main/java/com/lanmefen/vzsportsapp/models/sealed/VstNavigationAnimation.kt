/*
 * Groups the four animation resources of a navigation transition into named presets: enter and
 * exit going forward, popEnter and popExit going back.
 */
package com.lanmefen.vzsportsapp.models.sealed

import androidx.annotation.AnimRes
import com.lanmefen.vzsportsframework.R

/**
 * The pop resources reverse the forward ones, so going back plays the motion backwards.
 * ReverseSlideAnimation swaps every direction of SlideAnimation, and NoneAnimation uses 0, which
 * is never a valid resource id.
 */
sealed class VstNavigationAnimation(
    @AnimRes val enterAnimation: Int,
    @AnimRes val exitAnimation: Int,
    @AnimRes val popEnterAnimation: Int,
    @AnimRes val popExitAnimation: Int,
) {

    // Slide from right to left
    data object SlideAnimation : VstNavigationAnimation(
        enterAnimation = R.anim.slide_from_right,
        exitAnimation = R.anim.slide_to_left,
        popEnterAnimation = R.anim.slide_from_left,
        popExitAnimation = R.anim.slide_to_right,
    )

    // Slide from left to right
    data object ReverseSlideAnimation : VstNavigationAnimation(
        enterAnimation = R.anim.slide_from_left,
        exitAnimation = R.anim.slide_to_right,
        popEnterAnimation = R.anim.slide_from_right,
        popExitAnimation = R.anim.slide_to_left,
    )

    // No animation
    data object NoneAnimation : VstNavigationAnimation(
        enterAnimation = 0,
        exitAnimation = 0,
        popEnterAnimation = 0,
        popExitAnimation = 0,
    )
}
