package com.lanmefen.vzsportsapp.utils.base

import android.view.animation.Animation

// Empty animation returned from the fragment's onCreateAnimation
internal class VstBaseFragmentOnCreateAnimation1 : Animation()
