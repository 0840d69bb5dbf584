/*
 * Starts image requests: each load overload asks the shared Picasso from PicassoLoader for a
 * request and wraps it in a PicassoBuilder for chaining.
 */
package com.lanmefen.utils.network.images

import android.net.Uri
import com.squareup.picasso.Picasso
import com.lanmefen.utils.network.picasso.PicassoBuilder
import com.lanmefen.utils.network.picasso.PicassoLoader
import java.io.File

object ImageLoader {
    @JvmStatic
    fun load(uri: Uri) = PicassoBuilder(get().load(uri))
    @JvmStatic
    fun load(path: String?) = PicassoBuilder(get().load(path))
    @JvmStatic
    fun load(file: File) = PicassoBuilder(get().load(file))
    @JvmStatic
    fun load(resourceId: Int) = PicassoBuilder(get().load(resourceId))


    /**
     * The !! throws NullPointerException if PicassoLoader yields no instance.
     */
    private fun get(): Picasso {
        return PicassoLoader.get()!!
    }

    /**
     * PicassoBuilder converts Picasso's load source to this enum by name, so the constant names
     * must match Picasso.LoadedFrom.
     */
    enum class LoadedFrom constructor(internal val debugColor: Int) {
        MEMORY(-0xff0100),
        DISK(-0xffff01),
        NETWORK(-0x10000)
    }

}
