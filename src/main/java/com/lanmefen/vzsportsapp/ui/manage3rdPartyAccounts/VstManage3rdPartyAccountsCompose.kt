/*
 * Renders the screen for linking and unlinking third-party accounts: a toolbar with back
 * navigation, a header, and a lazy list with one row per provider read from the view model's
 * state. The UI changes no data itself. Back is sent through handleBaseEvent, while refresh, link
 * and unlink are sent as VstManage3rdPartyAccountsEvent values through handleEvent. Each row reads
 * its icon, name, status and linked flag from a ThirdPartyAccount, and that flag alone decides the
 * button's label, colours and which callback fires.
 */
package com.lanmefen.vzsportsapp.ui.manage3rdPartyAccounts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.BoxWithLoading
import com.lanmefen.vzsportsapp.ui.shared.ToolbarWithBack
import com.lanmefen.vzsportsapp.utils.base.VstBaseEvent
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fontSemiBold
import com.lanmefen.vzsportsapp.utils.linkingAccount.LinkType
import com.lanmefen.vzsportsframework.R

@Composable
fun VstManage3rdPartyAccountsContent(
    viewModel: VstManage3rdPartyAccountsViewModel,
) {
    // The colour config is read once here and shared by the toolbar, the header texts and every
    // list row.
    val state = viewModel.state
    val colorConfig = state.colorConfig

    Column(modifier = Modifier.fillMaxSize()) {
        // collectAsState subscribes to the toolbar flow, so the toolbar recomposes whenever the
        // flow emits a new config.
        val toolbarConfigValue = state.toolbarConfigFlow.collectAsState().value
        // Whatever toolbar colour the flow emits is replaced with the background colour through
        // copy.
        ToolbarWithBack(
            toolbarConfig = toolbarConfigValue.copy(toolbarColor = colorConfig.backgroundColor),
            onBackClicked = {
                viewModel.handleBaseEvent(event = VstBaseEvent.BackClicked)
            }
        )
        // BoxWithLoading gets the whole state plus a refresh callback that sends OnRefresh; the
        // column below is its content.
        BoxWithLoading(
            state = state,
            onRefresh = {
                viewModel.handleEvent(VstManage3rdPartyAccountsEvent.OnRefresh)
            },
        ) {
            Column(modifier = Modifier.fillMaxSize()) {

                Column(modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 30.dp)
                    .fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.vst_manage_third_party_accounts),
                        style = fontSemiBold.copy(color = colorConfig.mainTextColor, fontSize = 16.sp)
                    )
                    Text(
                        modifier = Modifier.padding(top = 13.dp),
                        text = stringResource(id = R.string.vst_link_unlink_your_third_party_accounts_from),
                        style = fontNormal.copy(color = colorConfig.mainTextColor, fontSize = 12.sp)
                    )
                }

                LazyColumn(
                    modifier = Modifier
                        .padding(top = 15.dp)
                        .padding(horizontal = 20.dp)
                        .fillMaxSize()

                ) {
                    val providers = viewModel.state.providers

                    // Rows are keyed by type.id so each provider keeps its identity when the list
                    // changes. Two providers with the same id would give duplicate keys, which
                    // LazyColumn rejects at runtime.
                    items(
                        providers,
                        key = {
                            it.type.id
                        }
                    ) { account ->
                        AccountItem(
                            modifier = Modifier.fillMaxWidth(),
                            config = colorConfig,
                            account = account,
                            onLink = {
                                viewModel.handleEvent(VstManage3rdPartyAccountsEvent.LinkAccountClicked(type = it))
                            },
                            onUnlink = {
                                viewModel.handleEvent(VstManage3rdPartyAccountsEvent.UnlinkAccountClicked(type = it))
                            }
                        )
                    }
                }
            }
        }
    }
}


/**
 * Draws one provider row: icon and texts on the left, and on the right a button whose action
 * depends on whether the account is linked.
 */
@Composable
private fun AccountItem(
    modifier: Modifier = Modifier,
    config: VstColorConfig,
    account: ThirdPartyAccount,
    onLink: (type:LinkType) -> Unit,
    onUnlink: (type:LinkType) -> Unit,
) {
    // Order matters: drawBehind comes before the start and end padding, so the painted background
    // spans the full row width. The 14dp vertical padding sits inside the painted area.
    Row(
        modifier = modifier
            .then(
                Modifier
                    .drawBehind {
                        drawRect(config.primaryColor)
                    }
                    .padding(vertical = 14.dp)
            )
            .padding(start = 22.dp, end = 25.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,) {

            // Coil loads iconRes asynchronously into a 35dp image. A null content description
            // leaves the image out of accessibility.
            Image(
                painter = rememberAsyncImagePainter(account.iconRes),
                contentDescription = null,
                modifier = Modifier.size(35.dp)
            )


            Column(modifier = Modifier.padding(horizontal = 10.dp)){
                Text(
                    text = stringResource(id = account.nameRes),
                    style = fontBold.copy(color = config.mainTextColor, fontSize = 12.sp)
                )
                Text(
                    text = stringResource(id = account.statusTextRes),
                    style = fontNormal.copy(color = config.mainTextColor, fontSize = 11.sp)
                )
            }
        }

        // A linked account shows the unlink label in clientPrimaryColor with primaryColor text. An
        // unlinked one shows link now in primaryColor, the same colour as the row, with
        // clientPrimaryColor text. The border is clientPrimaryColor in both cases, so the outline
        // stays visible against the row.
        ActionButton(
            modifier = Modifier.width(90.dp),
            text = stringResource(id = if (account.isLinked) R.string.vst_unlink else R.string.vst_link_now),
            backgroundColor = if (account.isLinked) config.clientPrimaryColor else config.primaryColor,
            textColor = if (account.isLinked) config.primaryColor else config.clientPrimaryColor,
            borderColor = if (account.isLinked) config.clientPrimaryColor else config.clientPrimaryColor,
        ) {
            // The click checks the same isLinked flag as the label, so the action always matches
            // the text shown.
            if (account.isLinked) {
                onUnlink(account.type)
            } else {
                onLink(account.type)
            }

        }
    }
}
