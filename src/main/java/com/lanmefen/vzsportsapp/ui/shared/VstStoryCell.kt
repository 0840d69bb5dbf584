/*
 * Shows a story's picture as a full-width rounded image in a 227:128 frame and, when the story has
 * a non-zero icon value, centres that icon over the picture.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel

@Composable
fun StoryCell(
    modifier: Modifier = Modifier,
    story: StoryDataModel
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        ImageRounded(
            imageUrl = story.pictureUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(227f / 128f),
            cornerRadius = 5.dp
        )
        // A null icon and an icon of 0 both skip the overlay; any other value is handed to the
        // async painter as its model.
        story.storyIcon?.let {
            if (it != 0) {
                // fillMaxSize(0.2f) limits the icon to a fifth of the Box's bounds, then the 25:26
                // ratio settles its shape.
                Image(
                    painter = rememberAsyncImagePainter(model = it),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(0.2f)
                        .aspectRatio(25f / 26f)
                )
            }
        }
    }
}
