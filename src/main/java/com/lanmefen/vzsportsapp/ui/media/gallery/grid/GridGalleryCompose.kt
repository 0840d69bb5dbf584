/*
 * Shows a story's photos as a grid of square, cropped thumbnails, placed under a toolbar and the
 * story's media info. Back, share and photo taps each become a MediaAction passed to
 * viewModel.handleAction. The toolbar config comes from a flow collected as state, so the toolbar
 * recomposes whenever that flow emits.
 */
package com.lanmefen.vzsportsapp.ui.media.gallery.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.story.PhotoDataModel
import com.lanmefen.vzsportsapp.models.dataModels.story.StoryDataModel
import com.lanmefen.vzsportsapp.ui.media.MediaAction
import com.lanmefen.vzsportsapp.ui.media.MediaViewModel
import com.lanmefen.vzsportsapp.ui.media.storyDetails.BaseMediaInfo
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.shared.ToolbarSponsorTeamLogoWithBack

@Composable
fun GridGalleryContent(viewModel: MediaViewModel) {
    // remember with no keys keeps these lambdas stable across recompositions, but they keep
    // whichever viewModel was passed on first composition.
    val onBackClick = remember { { viewModel.handleAction(MediaAction.OnBackClicked) } }
    val onShareClick = remember {
        { storyDataModel: StoryDataModel ->
            viewModel.handleAction(
                MediaAction.ShareClicked(storyDataModel)
            )
        }
    }
    val photoClick = remember {
        { photo: PhotoDataModel ->
            viewModel.handleAction(MediaAction.PhotoItemClick(photo))
        }
    }
    val colorConfig = viewModel.state.colorConfig
    // collectAsState subscribes to the flow, and reading .value here makes this composable
    // recompose on each new emission.
    val toolbarConfigFlow =
        viewModel.state.toolbarConfigFlow.collectAsState().value
    Column(
        Modifier
            .drawBehind {
                drawRect(colorConfig.toolbarColor)
            }
            .systemBarsPadding()
            .drawBehind {
                this.drawRect(colorConfig.backgroundColor)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ToolbarSponsorTeamLogoWithBack(
            Modifier,

            toolbarConfigFlow,
            onBackClick,
        )
        // When storyData is null, only the toolbar is drawn, with no media info or grid.
        viewModel.storyData?.let { storyDataModel ->
            BaseMediaInfo(
                colorConfig,
                storyDataModel,
                false,
                onShareClick
            )
            // Three equal columns, each cell made square by aspectRatio(1f); for example a 360dp
            // width gives 120dp cells, and the 0.5dp padding leaves a 119dp image.
            val cols: GridCells = GridCells.Fixed(3)
            LazyVerticalGrid(
                cols,
            ) {
                items(storyDataModel.photos) { photo ->
                    val modifier =
                        Modifier
                            .padding(0.5.dp)
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .drawBehind {
                                // This color is read from viewModel.state at draw time, not from
                                // the colorConfig local captured above.
                                this.drawRect(
                                    viewModel.state.colorConfig.secondaryColor
                                )
                            }.baseClickable {
                                photoClick(photo)
                            }
                    // Loads the thumbnail URL, and Crop fills the square cell by trimming any
                    // overflow.
                    ImageFromUrl(
                        modifier = modifier,
                        imageUrl = photo.thumbUrl,
                        ContentScale.Crop
                    )
                }
            }
        }
    }
}
