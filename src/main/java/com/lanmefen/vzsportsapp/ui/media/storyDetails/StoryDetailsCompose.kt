/*
 * Renders a story header: a full-width row in the configured background colour with the date and
 * title, plus a mirrored share icon when the story has a url. An optional rounded picture sits
 * below. Tapping the icon passes the same story back through onShareClicked.
 */
package com.lanmefen.vzsportsapp.ui.media.storyDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.shared.ImageRounded
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

/**
 * The picture shows only if the caller sets showPicture, which defaults to false, and the story
 * has a non-empty pictureUrl.
 */
@Composable
fun BaseMediaInfo(
    colorConfig: VstColorConfig,
    story: StoryDataModel,
    showPicture: Boolean = false,
    onShareClicked: (StoryDataModel) -> Unit
) {
    Column {
        Row(modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(color = colorConfig.backgroundColor) }
            .padding(start = 22.dp, top = 17.dp, end = 11.dp, bottom = 17.dp)) {
            // Weight 1f gives this column all the width the icon leaves, so a long title wraps
            // instead of pushing the icon out.
            Column(
                modifier = Modifier
                    .padding(end = 5.dp)
                    .weight(1f)
            ) {
                Text(
                    text = story.date,
                    style = style.storyDateTextStyle.copy(color = colorConfig.mainTextColor),
                    maxLines = 1,
                    modifier = Modifier.padding(bottom = 2.dp)
                )
                Text(
                    text = story.title,
                    style = style.storyTitleTextStyle.copy(color = colorConfig.mainTextColor),
                    modifier = Modifier.padding(bottom = 2.dp)
                )
            }

            // An empty url hides the icon, so a story without one offers no share action.
            if (story.url.isNotEmpty()) {
                // The 180 degree Y rotation mirrors the reply drawable, and the tint applies the
                // client primary colour.
                Image(
                    painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_reply),
                    contentDescription = null,
                    modifier = Modifier
                        .width(26.dp)
                        .height(23.dp)
                        .graphicsLayer(rotationY = 180f)
                        .baseClickable {
                            onShareClicked(story)
                        },
                    colorFilter = ColorFilter.tint(color = colorConfig.clientPrimaryColor)
                )
            }
        }

        if (showPicture && story.pictureUrl.isNotEmpty()) {
            // The 306:173 ratio sets height from width; for example, a 306 dp wide image is 173 dp
            // tall.
            ImageRounded(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 18.dp)
                    .fillMaxWidth()
                    .aspectRatio(306 / 173f),
                imageUrl = story.pictureUrl
            )
        }
    }

}
