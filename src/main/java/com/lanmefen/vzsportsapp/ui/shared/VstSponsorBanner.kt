/*
 * Draws a menu item's image as a full-width tappable banner with a fixed 100:12 shape, stretched
 * to fill it, and passes the item back through onClick.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem

@Composable
fun SponsorBanner(
    modifier: Modifier = Modifier,
    item: VzMenuItem,
    onClick: (VzMenuItem) -> Unit
) {
    // Items for which hasImage() is false emit nothing, so no empty clickable strip is left
    // behind.
    if (!item.hasImage()) return
    ImageFromUrl(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(100f / 12f)
            .baseClickable { onClick(item) },
        imageUrl = item.menuImage,
        contentScale = ContentScale.FillBounds
    )
}
