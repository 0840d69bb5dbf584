/*
 * Renders a story in two layouts built around the shared story cell, with both bound to one
 * VstColorConfig. Large stacks the shared cell above a row holding date and title, plus an
 * optional share icon. Small puts date and title on the left and the shared cell on the right,
 * with an optional separator below. In both, the outer column calls onClick with the story, and
 * text colors come from colorConfig, overriding the base styles through copy.
 */
package com.lanmefen.vzsportsapp.ui.home.story

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.shared.StoryCell as VstStoryCell
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

object StoryCell {

    @Composable
    fun Large(
        modifier: Modifier = Modifier,
        colorConfig: VstColorConfig,
        story: StoryDataModel,
        onClick: (StoryDataModel) -> Unit,
        onShareStoryClicked: (StoryDataModel) -> Unit
    ) {
        // The caller's modifier comes first in the chain, so whatever it sets wraps outside this
        // cell's own paddings and click handling.
        Column(modifier = modifier.then(
            Modifier
                .padding(horizontal = 18.dp)
                .padding(top = 17.dp, bottom = 10.dp)
                .baseClickable { onClick(story) }
        )) {
            // VstStoryCell is the shared story cell (ui.shared.StoryCell), imported under an alias
            // because this object has the same name.
            VstStoryCell(story = story)

            Row(modifier = Modifier
                .padding(horizontal = 2.dp)
                .padding(top = 3.dp)
                .fillMaxWidth()) {

                // weight(1f) gives the text column whatever width the 26dp share icon leaves. When
                // no icon is shown, the text fills the whole row.
                Column(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .weight(1f)) {
                    Text(
                        text = story.date,
                        modifier = Modifier.padding(bottom = 2.dp),
                        maxLines = 1,
                        style = style.storyDateTextStyle.copy(
                            color = colorConfig.mainTextColor
                        )
                    )

                    Text(
                        text = story.title,
                        maxLines = 2,
                        style = style.storyTitleTextStyle.copy(
                            color = colorConfig.mainTextColor
                        )
                    )
                }

                // Share story button
                if (story.url.isNotEmpty()) {
                    // Shown only when story.url is non-empty. Stories without a URL get no share
                    // action.
                    Image(
                        painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_reply),
                        contentDescription = null,
                        modifier = Modifier
                            .width(26.dp)
                            .height(23.dp)
                            .graphicsLayer {
                                // A 180-degree Y rotation mirrors the drawable left to right
                                // without needing a second resource.
                                rotationY = 180.0F
                            }
                            .baseClickable {
                                // Passes the same story instance that onClick receives, so callers
                                // can share it without looking it up again.
                                onShareStoryClicked(story)
                            },
                        colorFilter = ColorFilter.tint(colorConfig.clientPrimaryColor)
                    )
                }
            }
        }
    }

    /**
     * Has no modifier parameter, so its outer padding and click target can't be adjusted by
     * callers, unlike Large.
     */
    @Composable
    fun Small(
        colorConfig: VstColorConfig,
        story: StoryDataModel,
        showSeparator: Boolean,
        onClick: (StoryDataModel) -> Unit
    ) {
        Column(modifier = Modifier
            .padding(horizontal = 18.dp)
            .padding(top = 8.dp)
            .baseClickable {
                onClick(story)
            }
        ) {
            Row(
                modifier = Modifier
                .padding(horizontal = 2.dp)
                .padding(top = 3.dp, bottom = 7.dp)
                .fillMaxWidth()
            ) {

                // Takes 60% of the row's width, and the shared cell at the right gets the rest
                // through weight(1f). For a 300dp row, the text column gets 180dp (5dp of it end
                // padding) and the cell gets 120dp.
                Column(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .fillMaxWidth(0.6f)
                ) {

                    // The font size overrides storyDateTextStyle so the date fits the narrower
                    // column. The title below does the same with 12sp.
                    Text(
                        text = story.date,
                        maxLines = 1,
                        style = style.storyDateTextStyle.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 9.sp
                        ),
                    )

                    Text(
                        text = story.title,
                        modifier = Modifier.padding(top = 2.dp),
                        maxLines = 2,
                        style = style.storyTitleTextStyle.copy(
                            color = colorConfig.mainTextColor,
                            fontSize = 12.sp
                        )
                    )
                }

                VstStoryCell(
                    modifier = Modifier.weight(1f),
                    story = story
                )
            }

            // The caller decides per item whether a separator is drawn, so adjacent cells don't
            // get doubled lines.
            if (showSeparator) {
                Box(modifier = Modifier
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .drawBehind {
                        // drawRect with no size fills the whole 0.5dp-high box, giving a
                        // full-width hairline in moreSeparatorColor.
                        drawRect(colorConfig.moreSeparatorColor)
                    }
                )
            }
        }
    }
}
