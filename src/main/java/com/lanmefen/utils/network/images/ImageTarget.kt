/*
 * Three callbacks: the loaded bitmap with its source, a failure with a possibly null error
 * drawable, and a possibly null placeholder before the load.
 */
package com.lanmefen.utils.network.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Receives a loaded bitmap instead of an ImageView; callers must hold a strong reference to it.
 */
interface ImageTarget {
    fun onBitmapLoaded(bitmap: Bitmap, from: ImageLoader.LoadedFrom)
    fun onBitmapFailed(errorDrawable: Drawable?)
    fun onPrepareLoad(placeHolderDrawable: Drawable?)
}
