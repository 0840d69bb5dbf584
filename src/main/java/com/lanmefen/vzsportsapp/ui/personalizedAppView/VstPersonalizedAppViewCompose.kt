/*
 * Builds a screen where the user picks one app configuration from a list. A toolbar with a back
 * button comes first, then a bold heading, then one tappable row per entry in the view model's
 * state holder. Taps are not handled here: they become PersonalizedAppViewAction values sent to
 * viewModel.handleAction. AppIdOption draws each row and shows a filled radio icon only on the row
 * whose selectionId equals currentDefaultApp.
 */
package com.lanmefen.vzsportsapp.ui.personalizedAppView

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.sealed.AppConfiguration
import com.lanmefen.vzsportsapp.ui.shared.ToolbarTextWithBack
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

/**
 * Only the toolbar config is collected from a flow here. Apps, the current default and the colors
 * are read straight from stateHolder on each recomposition.
 */
@Composable
fun PersonalizedAppContent(viewModel: VstPersonalizedAppViewViewModel) {
    Column(
        modifier =
            Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The collected toolbar config is copied with its color replaced by the global
        // VstAppManager background color, so any toolbarColor the flow emits is ignored.
        val toolbarConfig = viewModel.stateHolder.toolbarConfigFlow.collectAsState().value.copy(toolbarColor = VstAppManager.colorConfigValue.backgroundColor)
        // The text provider returns an empty string, so the toolbar title is blank and the heading
        // below acts as the screen label.
        ToolbarTextWithBack(
            toolbarConfig = toolbarConfig,
            textProvider = { "" },
            onBackClicked = {
                // Back Click
                viewModel.handleAction(PersonalizedAppViewAction.OnBackClicked)
            }
        )

        Text(
            text = stringResource(R.string.vst_personalized_app_view),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 19.dp)
                    .padding(top = 23.dp, bottom = 10.dp),
            style =
                fontBold.copy(
                    color = viewModel.stateHolder.colorConfig.mainTextColor,
                    fontSize = 14.sp,
                ),
        )
        // Rows appear in the order of the apps list. Every row gets the same current default and
        // color config.
        viewModel.stateHolder.apps.forEach { config ->
            AppIdOption(config, viewModel.stateHolder.currentDefaultApp, viewModel.stateHolder.colorConfig) {
                // The row callback gives back a selectionId, which is wrapped in OnAppChanged
                // before it reaches the view model.
                viewModel.handleAction(PersonalizedAppViewAction.OnAppChanged(it))
            }
        }
    }
}

@Composable
private fun AppIdOption(
    appInfo: AppConfiguration,
    currentDefaultApp: String?,
    config: VstColorConfig,
    updater: (String) -> Unit
) {
    // The row is 57dp tall. drawBehind fills the background and then draws a second rect starting
    // 56.5dp down. drawRect's default size runs to the bottom edge, so that rect is a 0.5dp
    // divider line in mainTextColorInverted.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(57.dp)
                .drawBehind {
                    drawRect(
                        color = config.backgroundColor
                    )
                    drawRect(
                        color = config.mainTextColorInverted,
                        topLeft = Offset(0f, 56.5.dp.toPx())
                    )
                }
                .padding(top = 0.dp, bottom = 1.dp)
                .baseClickable {
                    // A tap reports the row's selectionId, not its display name, so it matches the
                    // value compared against currentDefaultApp.
                    updater(appInfo.selectionId)
                },
        contentAlignment = Alignment.TopStart
    ) {

        // SpaceBetween keeps the name at the start and the radio icon at the end of the row.
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 19.dp)
                    .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = appInfo.name,
                style =
                    fontNormal.copy(
                        color = config.mainTextColor,
                        fontSize = 12.sp,
                    ),
            )

            // Selection is a plain equality check. When currentDefaultApp is null, it equals no
            // selectionId and every row shows the off icon.
            val icon =
                if (currentDefaultApp == appInfo.selectionId) {
                    com.lanmefen.vzsportsframework.R.drawable.vst_ic_radio_button_on
                } else {
                    com.lanmefen.vzsportsframework.R.drawable.vst_ic_radio_button_off
                }
            // The drawable resource id is passed to Coil as the model. Both icon states get the
            // clientPrimaryColor tint, and the content description is null.
            Image(
                painter =
                    rememberAsyncImagePainter(model = icon),
                null,
                modifier = Modifier.size(25.dp),
                colorFilter =
                    ColorFilter.tint(config.clientPrimaryColor),
            )
        }
    }
}
