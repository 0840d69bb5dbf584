/*
 * Reads JSON text from the app's assets folder by base name, picking the region-endpoint file from
 * the vz_sdk_variant string resource. The two loaders return null when no Context is given, and
 * loadJsonFile returns null when opening or reading the asset throws IOException.
 */
package com.lanmefen.utils.utils

import android.content.Context
import com.lanmefen.utils.R
import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * VzAssetsHelper
 *
 * @description generic helper class used to help access assets statically
 */
internal object VzAssetsHelper {

    @JvmStatic
    fun loadTmConfig(context: Context?): String? {
        context?.let {
            return loadJsonFile(context, "tmconfig")
        } ?: run {
            return null
        }
    }

    @JvmStatic
    fun loadRegionEndpoints(context: Context?): String? {
        context?.let {
            // Variant matching ignores case, so "Stage" or "STAGE" picks stage_region_urls; any
            // value other than stage, uat or dev falls back to prod_region_urls.
            return when {
                "stage".equals(context.resources.getString(R.string.vz_sdk_variant), true) -> {
                    loadJsonFile(context, "stage_region_urls")
                }
                "uat".equals(context.resources.getString(R.string.vz_sdk_variant), true) -> {
                    loadJsonFile(context, "uat_region_urls")
                }
                "dev".equals(context.resources.getString(R.string.vz_sdk_variant), true) -> {
                    loadJsonFile(context, "dev_region_urls")
                }
                else -> loadJsonFile(context, "prod_region_urls")
            }
        } ?: run {
            return null
        }
    }

    @JvmStatic
    fun loadJsonFile(context: Context, filename: String): String? {
        var json: String? = null
        try {
            val inputStream = context.assets.open("${filename}.json")
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return json

    }
}
