/*
 * Shows images with Coil. ImageFromUrl builds a cached, crossfading ImageRequest for any model,
 * and ImageRounded reuses it with rounded-corner clipping and crop scaling. ImageTeamLogo instead
 * draws a remembered painter at a fixed width-to-height ratio.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import kotlinx.coroutines.Dispatchers

@Composable
fun ImageFromUrl(modifier: Modifier, imageUrl: Any?, contentScale: ContentScale = ContentScale.Fit, filter: ColorFilter? = null) {
    // Keying on imageUrl resets this group when the model changes, so remembered request state is
    // dropped and rebuilt for the new source.
    key(imageUrl) {
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .interceptorDispatcher(Dispatchers.Default) // Background threads
                .fetcherDispatcher(Dispatchers.IO)
                .decoderDispatcher(Dispatchers.Default)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .precision(Precision.INEXACT) // Faster but lower quality
                .diskCachePolicy(CachePolicy.ENABLED).build(),
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale,
            colorFilter = filter
        )
    }
}

@Composable
fun ImageTeamLogo(modifier: Modifier , url: String) {
    // The ratio is added after the caller's modifier, so a width the caller sets fixes the height:
    // for example 148dp wide gives about 100dp tall.
    val logoModifier = modifier.then(Modifier.aspectRatio(1.4795918f))
    val painter = rememberAsyncImagePainter(url)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = logoModifier,
        contentScale = ContentScale.Fit
    )
}

/**
 * The clip is applied before ImageFromUrl, so the cropped image is cut to corners of cornerRadius,
 * which is 3dp by default.
 */
@Composable
fun ImageRounded(modifier: Modifier = Modifier, imageUrl: String, cornerRadius: Dp = 3.dp) {
    ImageFromUrl(
        modifier.clip(RoundedCornerShape(cornerRadius)),
        imageUrl,
        ContentScale.Crop,
        null
    )
}
