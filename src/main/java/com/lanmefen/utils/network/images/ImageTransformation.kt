/*
 * Pluggable bitmap change; transform returns the new bitmap for the given source.
 */
package com.lanmefen.utils.network.images

import android.graphics.Bitmap

/**
 * A bitmap change applied after loading; key() names it in the image cache.
 */
interface ImageTransformation {
    fun transform(source: Bitmap): Bitmap
    fun key(): String
}
