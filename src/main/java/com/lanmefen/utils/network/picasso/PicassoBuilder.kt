/*
 * Wraps a Picasso RequestCreator so callers can configure and run image requests through the
 * library's own ImageLoader types. Configuration methods forward to the creator and return this
 * for chaining. The terminal get, fetch and into methods start the request, adapting
 * ImageTransformation, ImageLoaderCallback and ImageTarget to Picasso's Transformation, Callback
 * and Target. Create it with ImageLoader.load, chain options, then call one terminal method.
 */
package com.lanmefen.utils.network.picasso

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RemoteViews
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.squareup.picasso.Transformation
import com.lanmefen.utils.network.images.ImageLoader
import com.lanmefen.utils.network.images.ImageLoaderCallback
import com.lanmefen.utils.network.images.ImageTarget
import com.lanmefen.utils.network.images.ImageTransformation
import java.io.IOException

class PicassoBuilder(private val requestCreator: RequestCreator) {

    fun noPlaceholder() = this.apply { requestCreator.noPlaceholder() }

    fun placeholder(placeholderResId: Int) = this.apply { requestCreator.placeholder(placeholderResId) }

    fun placeholder(placeholderDrawable: Drawable) = this.apply { requestCreator.placeholder(placeholderDrawable) }

    fun error(errorResId: Int) = this.apply { requestCreator.error(errorResId) }

    fun error(errorDrawable: Drawable) = this.apply { requestCreator.error(errorDrawable) }

    /**
     * Picasso can pause, resume or cancel all requests that share this tag.
     */
    fun tag(tag: Any) = this.apply { requestCreator.tag(tag) }

    //Only for ImageView Target
    fun fit() = this.apply { requestCreator.fit() }

    /**
     * Takes dimension resource ids, which Picasso resolves to pixel sizes.
     */
    fun resizeDimen(targetWidthResId: Int, targetHeightResId: Int) = this.apply { requestCreator.resizeDimen(targetWidthResId, targetHeightResId) }

    fun resize(targetWidth: Int, targetHeight: Int) = this.apply { requestCreator.resize(targetWidth, targetHeight) }

    fun centerCrop() = this.apply { requestCreator.centerCrop() }
    fun centerInside() = this.apply { requestCreator.centerInside() }
    /**
     * Takes effect only together with resize, and leaves images already smaller than the target at
     * their own size.
     */
    fun onlyScaleDown() = this.apply { requestCreator.onlyScaleDown() }
    fun rotate(degrees: Float) = this.apply { requestCreator.rotate(degrees) }

    fun rotate(degrees: Float, pivotX: Float, pivotY: Float) = this.apply { requestCreator.rotate(degrees, pivotX, pivotY) }

    fun config(config: Bitmap.Config) = this.apply { requestCreator.config(config) }

    /**
     * Picasso uses this key instead of the source when caching, so requests with the same key
     * share a cached image.
     */
    fun stableKey(stableKey: String) = this.apply { requestCreator.stableKey(stableKey) }

    fun priority(priority: Picasso.Priority) = this.apply { requestCreator.priority(priority) }

    /**
     * Each call adds a transformation, and key() feeds Picasso's cache key, so different
     * transformations need different keys.
     */
    fun transform(transformation: ImageTransformation)  = this.apply {
        requestCreator.transform(object : Transformation {
            override fun transform(source: Bitmap): Bitmap = transformation.transform(source)
            override fun key(): String = transformation.key()
        })
    }

    /**
     * Registers the transformations in list order, and Picasso applies them in that order.
     */
    fun transform(transformations:List<ImageTransformation>) = this.apply {
        transformations.forEach {
            requestCreator.transform(object : Transformation {
                override fun transform(source: Bitmap): Bitmap = it.transform(source)
                override fun key(): String = it.key()
            })
        }
    }

    fun noFade() = this.apply { requestCreator.noFade() }

    //Blocking.
    @Throws(IOException::class)
    fun get(): Bitmap? = requestCreator.get()

    /**
     * Loads the image into Picasso's cache without a target and reports the outcome through the
     * callback.
     */
    fun fetch(callback: ImageLoaderCallback) = requestCreator.fetch(object : Callback {
        override fun onSuccess() = callback.onSuccess()
        override fun onError() = callback.onError()
    })

    /**
     * valueOf throws IllegalArgumentException if Picasso reports a source name that
     * ImageLoader.LoadedFrom lacks.
     */
    fun into(target:ImageTarget) = requestCreator.into(object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) =
            target.onBitmapLoaded(bitmap, ImageLoader.LoadedFrom.valueOf(from.name))
        override fun onBitmapFailed(errorDrawable: Drawable?) = target.onBitmapFailed(errorDrawable)
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) = target.onPrepareLoad(placeHolderDrawable)
    })

    /**
     * Loads the image into a view inside a notification's RemoteViews, updating the notification
     * posted under notificationId.
     */
    fun into(remoteViews: RemoteViews, viewId: Int, notificationId: Int, notification: Notification) {
        requestCreator.into(remoteViews, viewId, notificationId, notification)
    }

    fun into(remoteViews: RemoteViews, viewId: Int, appWidgetIds: IntArray) {
        requestCreator.into(remoteViews, viewId, appWidgetIds)
    }

    fun into(target: ImageView) {
        requestCreator.into(target)
    }

    fun into(target: ImageView?, callback: ImageLoaderCallback) {
        requestCreator.into(target, object : Callback {
            override fun onSuccess() = callback.onSuccess()
            override fun onError() = callback.onError()
        })
    }
}
