/*
 * Renders a profile screen from VstProfileViewModel: a column tinted with the secondary color,
 * holding a transparent toolbar above a loading-aware box with a lazy list of rows and an optional
 * sponsor banner. Each entry in state.rows goes to a private row composable chosen by its type.
 * Clicks, back and refresh become events sent back to the view model through handleEvent or
 * handleBaseEvent. The screen keeps no state of its own beyond collecting the toolbar config flow,
 * and every color comes from state.colorConfig.
 */
package com.lanmefen.vzsportsapp.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ButtonRoundedWithBorder
import com.lanmefen.vzsportsapp.ui.shared.SponsorBanner
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsframework.R

@Composable
fun ProfileContent(viewModel: VstProfileViewModel) {
    val state = viewModel.profileViewState
    val onBackClick = { viewModel.handleBaseEvent(VstBaseEvent.BackClicked) }
    val onActionClickLambda = { menuItem: VzMenuItem ->
        viewModel.handleEvent(VstProfileEvent.MenuClicked(menuItem))
    }

    val onRefresh = {
        viewModel.handleBaseEvent(VstBaseEvent.Refresh(true))
    }

    Column(
        modifier = Modifier.drawBehind {
            // The background is painted behind the whole column, toolbar included, which is why
            // the toolbar color is overridden to transparent below so this color shows through.
            drawRect(state.colorConfig.secondaryColor)
        }
    ) {
        // Collecting the flow here means every new toolbar config recomposes the toolbar.
        val toolbarConfig = state.toolbarConfigFlow.collectAsState()
        ToolbarWithBack(
            toolbarConfig = toolbarConfig.value.copy(toolbarColor = Color.Transparent),
            onBackClicked = onBackClick
        )

        BoxWithLoading(state = state, onRefresh = onRefresh) {

            val density = LocalDensity.current
            val contentPadding = with(density) {
                // The navigation bar inset comes in pixels and is converted to dp, then 50dp is
                // added; for example 48px at density 2 gives 24dp + 50dp = 74dp of bottom padding,
                // so the last row can scroll clear of the navigation bar.
                val bottomPadding = WindowInsets.navigationBars.getBottom(this).toDp()
                PaddingValues(
                    bottom = bottomPadding + 50.dp
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding
            ) {
                // Rows are keyed by id, so ids must be unique within state.rows; LazyColumn
                // rejects duplicate keys.
                items(state.rows, key = { it.id }) { rowData ->
                    when (rowData) {
                        is VstProfileRow.UserSection -> RowUserSection(
                            state.colorConfig,
                            rowData
                        ) {
                            viewModel.handleEvent(VstProfileEvent.UserActionClicked)
                        }

                        is VstProfileRow.Header -> RowHeader(
                            state.colorConfig,
                            rowData
                        )

                        is VstProfileRow.MenuItem -> RowMenuItem(
                            state.colorConfig,
                            rowData,
                            onActionClickLambda
                        )
                    }
                }
            }
            // The banner is composed only when the state has a sponsor; with null nothing is
            // drawn.
            state.sponsor?.let {
                SponsorBanner(item = it) { sponsor ->
                    viewModel.handleEvent(VstProfileEvent.SponsorClicked(sponsor))
                }
            }

        }
    }
}

@Composable
private fun RowUserSection(
    colorConfig: VstColorConfig,
    data: VstProfileRow.UserSection,
    onUserActionClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 19.dp)
    ) {
        // The 50dp top padding separates the user name from the toolbar above.
        Text(
            modifier = Modifier
                .padding(top = 50.dp, bottom = 5.dp),
            text = data.name,
            style = fontBold.copy(colorConfig.clientPrimaryColor, fontSize = 14.sp)
        )
        // The button has a fixed 106dp width, and its label is resolved from the row's string
        // resource id.
        ButtonRoundedWithBorder(
            modifier = Modifier.width(106.dp),
            text = stringResource(data.buttonTextRes),
            onClick = onUserActionClick
        )
    }
}

@Composable
private fun RowHeader(
    colorConfig: VstColorConfig,
    header: VstProfileRow.Header
) {
    Text(
        modifier = Modifier
            .padding(top = 45.dp, bottom = 8.dp)
            .padding(horizontal = 19.dp),
        text = stringResource(header.titleRes),
        style = fontBold.copy(colorConfig.mainTextColor, fontSize = 14.sp)
    )
}

@Composable
private fun RowMenuItem(
    colorConfig: VstColorConfig,
    item: VstProfileRow.MenuItem,
    onClick: (VzMenuItem) -> Unit
) {
    Column(
        modifier = Modifier.baseClickable {
            onClick(item.menuItem)
        }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 19.dp, vertical = 16.dp),
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = item.menuItem.title ?: "",
                style = fontNormal.copy(colorConfig.mainTextColor, fontSize = 12.sp)
            )
            // The arrow is a local drawable loaded through the Coil painter and tinted with
            // iconColor. The null contentDescription marks it as decorative for accessibility.
            Image(
                painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_arrow_forward_ios),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorConfig.iconColor),
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }
        HorizontalDivider(color = colorConfig.separatorColor)
    }
}
