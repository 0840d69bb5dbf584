/*
 * Draws an About screen: a full-screen box painted in the state's background colour, a transparent
 * back toolbar layered over a scrolling column, a centred stack of logos loaded asynchronously,
 * and a footer of version and identifier lines. AboutScreen takes all content from the view
 * model's state and sends back presses and copy requests to the view model as events.
 * InformationSection lays out the labelled values and turns a long press on an identifier into a
 * callback. AboutText gives each line the same 13 sp style in the app's main text colour.
 */
package com.lanmefen.vzsportsapp.ui.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.VstAboutDataModel
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

@Composable
fun AboutScreen(viewModel: VstAboutViewModel) {
    val screenState = viewModel.state
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // The colour is painted in the draw phase, behind all of the Box's children,
                // including the toolbar and the scrolling column.
                drawRect(screenState.colorConfig.backgroundColor)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // collectAsState subscribes to the toolbar flow, so each emission recomposes the toolbar.
        // The copy forces a transparent toolbar colour so the painted background shows through.
        val configWithBackground =
            screenState.toolbarConfigFlow.collectAsState().value.copy(toolbarColor = Color.Transparent)
        // Box stacks its children at TopStart, so the Column below overlaps the toolbar.
        // zIndex(1f) keeps the toolbar drawn above that content and able to receive taps.
        ToolbarWithBack(
            modifier = Modifier.zIndex(1f),
            toolbarConfig = configWithBackground,
            onBackClicked = {
                viewModel.handleBaseEvent(VstBaseEvent.BackClicked)
            })
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 50.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The last logo gets no bottom padding. With three logos, indices 0 and 1 get 4 dp
                // and index 2 gets 0 dp. For an empty list lastIndex is -1, and no image is drawn.
                val lastIndex = screenState.logos.lastIndex
                screenState.logos.forEachIndexed { index, logo ->
                    Image(
                        painter = rememberAsyncImagePainter(logo),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = if (lastIndex == index) (0).dp else 4.dp)
                            .width(190.dp).height(110.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The callback's string is wrapped in a CopyToClipboard event, so the view model
                // performs the copy rather than the composable.
                InformationSection(modifier = Modifier, model = screenState.about) {
                    viewModel.handleEvent(AboutEvent.CopyToClipboard(it))
                }
            }
        }
    }
}

@Composable
private fun InformationSection(
    modifier: Modifier,
    model: VstAboutDataModel,
    copyIdToClipboard: (String) -> (Unit)
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // This shared top padding separates each label group from the lines above it. The first
        // label, the version, has none because it starts the section.
        val modifierEmk = Modifier.padding(top = 10.dp)
        AboutText(text = stringResource(id = R.string.vst_version))
        AboutText(text = model.version)
        AboutText(modifierEmk, text = stringResource(id = R.string.vst_id))
        // A long press copies the ID
        AboutText(
            modifier = Modifier.pointerInput(key1 = model.emkitId) {
                detectTapGestures(onLongPress = {
                    copyIdToClipboard(model.emkitId)
                })
            },
            text = model.emkitId
        )
        // A blank GUID (empty or whitespace only) hides both the label and the value, so no empty
        // row is left behind.
        when (model.userGUID.isBlank()) {
            true -> {}
            false -> {
                AboutText(modifier = modifierEmk, text = stringResource(id = R.string.vst_user_GUID))
                AboutText(
                    modifier = Modifier.pointerInput(key1 = Unit) {
                        detectTapGestures(onLongPress = {
                            copyIdToClipboard(model.userGUID)
                        })
                    }, text = model.userGUID
                )
            }
        }
    }
}

@Composable
private fun AboutText(modifier: Modifier = Modifier, text: String) {
    // The colour is read from VstAppManager.colorConfigValue each time AboutText composes. The
    // font size is fixed at 13 sp, whatever size fontNormal carries.
    val textStyle = fontNormal.copy(
        color = VstAppManager.colorConfigValue.mainTextColor,
        fontSize = 13.sp
    )
    Text(
        text = text,
        modifier = modifier,
        style = textStyle
    )
}
