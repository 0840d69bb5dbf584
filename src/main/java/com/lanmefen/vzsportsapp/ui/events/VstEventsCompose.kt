/*
 * Renders one event as a card: a cropped image with rounded corners at a fixed aspect ratio, above
 * a row holding the formatted date and time and the event name. Unless compact, the row also holds
 * a fixed-width column of buy-tickets and buy-parking buttons on the right. The compact flag
 * shrinks heights, paddings and font sizes and drops the buttons. Colors come from the given
 * VstColorConfig and text styles from the shared style object. No state is kept; each tap passes
 * the same event to one of the three callbacks.
 */
package com.lanmefen.vzsportsapp.ui.events

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.shared.ActionButton
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

@Composable
fun Event(
    modifier: Modifier = Modifier,
    colorConfig: VstColorConfig,
    event: EventDataModel,
    compact: Boolean = false,
    onEventClicked: (EventDataModel) -> Unit,
    onBuyTicketsClicked: (EventDataModel) -> Unit,
    onBuyParkingClicked: (EventDataModel) -> Unit
) {

    Column(
        modifier = modifier
            .then(Modifier.baseClickable {
                // The click is attached to the outer Column, so a tap anywhere on the card reports
                // the event through onEventClicked.
                onEventClicked(event)
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Image width to height ratio
        val aspectRatio = remember {
            1.7724868f
        }

        ImageFromUrl(
            imageUrl = event.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .aspectRatio(aspectRatio),
            contentScale = ContentScale.Crop
        )

        // The top padding is applied after the fixed height, so it sits inside that height.
        // Content therefore gets 60 - 9 = 51dp when compact and 65 - 11 = 54dp otherwise, with 5dp
        // or 6dp of inset on each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (compact) 60.dp else 65.dp)
                .padding(top = if (compact) 9.dp else 11.dp)
                .padding(horizontal = if (compact) 5.dp else 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Weight 1f gives the text column whatever width the 100dp button column leaves. In
            // compact mode there is no button column, so it takes the full row width.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The shared style is copied with only the font size changed: 10sp when compact
                // and 11sp otherwise.
                val dateTimeTextStyle = style.dateTimeTextStyle.copy(
                    fontSize = if (compact) 10.sp else 11.sp
                )

                Text(
                    text = event.dateTimeFormatted,
                    style = dateTimeTextStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                val textStyle = style.storyTitleTextStyle.copy(
                    fontSize = if (compact) 12.sp else 14.sp
                )

                // The name may wrap to two lines before it is cut off with an ellipsis, and its
                // gap above is 2dp when compact and 2.5dp otherwise.
                Text(
                    text = event.name,
                    modifier = Modifier.padding(
                        top = if (compact) 2.dp else 2.5.dp),
                    style = textStyle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

            }

            // In compact mode no buttons are built, so onBuyTicketsClicked and onBuyParkingClicked
            // are never called.
            if (!compact) {

                Column(
                    modifier = Modifier.width(100.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The tickets button appears only when the URL is neither null nor empty. If
                    // both URLs are missing, the 100dp column is still laid out, just empty.
                    val ticketsUrl = event.ticketsUrl
                    if (!ticketsUrl.isNullOrEmpty()) {
                        // The filled primary-color button has a 6dp bottom padding to keep it
                        // apart from the parking button below.
                        ActionButton(
                            text = stringResource(id = R.string.vst_buy_tickets),
                            textColor = colorConfig.mainTextColorInverted,
                            backgroundColor = colorConfig.clientPrimaryColor,
                            borderColor = colorConfig.clientPrimaryColor,
                            modifier = Modifier
                                .padding(bottom = 6.dp)
                                .fillMaxWidth(),
                            onClick = {
                                onBuyTicketsClicked(event)
                            }
                        )
                    }

                    val parkingUrl = event.parkingUrl
                    // The parking button reverses the ticket colors, using primary-color text on
                    // the background color with the same primary border.
                    if (!parkingUrl.isNullOrEmpty()) {
                        ActionButton(
                            text = stringResource(id = R.string.vst_buy_parking),
                            textColor = colorConfig.clientPrimaryColor,
                            backgroundColor = colorConfig.backgroundColor,
                            borderColor = colorConfig.clientPrimaryColor,
                            modifier = Modifier
                                .fillMaxWidth(),
                            onClick = {
                                onBuyParkingClicked(event)
                            }
                        )
                    }
                }
            }
        }
    }

}
