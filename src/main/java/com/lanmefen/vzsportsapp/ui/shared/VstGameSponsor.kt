/*
 * Shows a small, centered two-line credit: a localized presented-by label above the text from the
 * item's value. Nothing is drawn when item is null. When value is null, empty or whitespace-only,
 * the Column is still laid out with the given modifier but holds no text. Both lines use
 * colorConfig.mainTextColor at 7sp, medium weight for the label and bold for the value.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R

@Composable
fun GameSponsorInfo(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    item: VzMenuItem? = null
) {
    item?.let {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Label and value are shown together or not at all, so the label never appears without
            // the text it introduces.
            if (!item.value.isNullOrBlank()) {
                Text(
                    text = stringResource(id = R.string.vst_presented_by),
                    modifier = Modifier.padding(bottom = 1.dp),
                    style = fontMedium.copy(fontSize = 7.sp, color = colorConfig.mainTextColor)
                )
                // Inside this branch the value already passed the blank check, so the empty-string
                // fallback only satisfies the nullable type.
                Text(
                    text = item.value ?: "",
                    style = fontBold.copy(fontSize = 7.sp, color = colorConfig.mainTextColor)
                )
            }
        }
    }
}
