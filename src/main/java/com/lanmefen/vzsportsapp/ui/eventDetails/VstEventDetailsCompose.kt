/*
 * Renders the top block of an event details screen: the formatted date and time, the event name, a
 * cropped 16:9 image, and a card with up to two action rows for tickets and parking.
 * EventDetailsBaseInfoSection lays out the column and hands the event, colors and handler to
 * ButtonsContainer, which decides which rows exist. Each row is an EventActionButton whose click
 * is sent back through that same handler as an EventDetailsAction carrying the event.
 */
package com.lanmefen.vzsportsapp.ui.eventDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.style
import com.lanmefen.vzsportsframework.R

@Composable
fun EventDetailsBaseInfoSection(
    event: EventDataModel,
    colorConfig: VstColorConfig,
    eventHandler: (EventDetailsAction) -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .background(colorConfig.backgroundColor)
        .padding(top = 14.dp, bottom = 20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Date and time are kept to a single line and truncated with an ellipsis, using the shared
    // date style at 11sp.
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = event.dateTimeFormatted,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style.dateTimeTextStyle.copy(fontSize = 11.sp)
    )

    // The name may wrap to two lines before it is cut off, and sits 2.5dp below the date.
    Text(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 2.5.dp),
        text = event.name,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = style.storyTitleTextStyle.copy(fontSize = 14.sp)
    )

    // 16:9 image ratio
    val r = remember { 16f / 9f }

    // With fillMaxWidth, aspectRatio sets height to width divided by r, so a 360dp-wide screen
    // gives a 202.5dp-tall image; Crop fills that box and cuts off whatever overflows it.
    ImageFromUrl(
        modifier = Modifier
            .padding(top = 19.dp)
            .fillMaxWidth()
            .aspectRatio(r),
        imageUrl = event.imageUrl,
        contentScale = ContentScale.Crop
    )

    // When the event has neither link, ButtonsContainer returns before using this modifier, so its
    // 16dp top gap disappears along with the card.
    ButtonsContainer(
        Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 12.dp),
        colorConfig,
        event,
        eventHandler
    )
}

@Composable
private fun ButtonsContainer(
    modifier: Modifier,
    config: VstColorConfig,
    model: EventDataModel,
    eventHandler: (EventDetailsAction) -> Unit
) {
    // Nothing to show without a tickets or parking link
    if (model.ticketsUrl.isNullOrEmpty() && model.parkingUrl.isNullOrEmpty()) return
    // Order matters here: the outer 1dp padding leaves room for the shadow, and the clip and
    // background use the same 5dp corners as the shadow, so all three line up.
    Column(
        modifier = modifier.then(
            Modifier
                .padding(1.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(5.dp),
                    ambientColor = Color.Gray,
                )
                .clip(RoundedCornerShape(5.dp))
                .drawBehind {
                    // Painted after the clip, this fill stays inside the rounded corners and acts
                    // as the card background.
                    drawRect(config.mainTextColorInverted)
                }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tickets row gets a divider only when a parking row follows, so no line is drawn
        // under the last row.
        if (!model.ticketsUrl.isNullOrEmpty()) {
            EventActionButton(
                text = stringResource(R.string.vst_buy_tickets),
                config = config,
                withDivider = !model.parkingUrl.isNullOrEmpty(),
                onClick = remember {
                    { eventHandler(EventDetailsAction.OnTicketsClicked(model)) }
                }
            )
        }
        // The parking row keeps the default withDivider of false because it is always the last
        // row.
        if (!model.parkingUrl.isNullOrEmpty()) {
            EventActionButton(
                text = stringResource(R.string.vst_buy_parking),
                config = config,
                onClick = remember {
                    { eventHandler(EventDetailsAction.OnBuyParkingClicked(model)) }
                }
            )
        }
    }

}

@Composable
private fun EventActionButton(
    text: String,
    config: VstColorConfig,
    withDivider: Boolean = false,
    onClick: () -> Unit = { }
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .drawBehind {
            // The separator color fills the whole row first. With a divider the row is 60.5dp tall
            // and the next padding trims 0.5dp off the bottom, so the background covers only the
            // top 60dp and leaves a 0.5dp separator line below.
            drawRect(config.moreSeparatorColor)
        }
        .height(if (withDivider) 60.5.dp else 60.dp)
        .padding(bottom = if (withDivider) .5.dp else 0.dp)
        .drawBehind {
            // Drawn inside the bottom padding, this background leaves the separator strip showing;
            // without a divider it covers the full 60dp.
            drawRect(config.mainTextColorInverted)
        }
        .padding(start = 16.dp, end = 22.5.dp)
        .baseClickable(action = onClick),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    // SpaceBetween pushes the label to the start and the arrow to the end, and the label is
    // truncated to one line.
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = fontMedium.copy(
            color = config.mainTextColor,
            fontSize = 14.sp
        )
    )
    // The arrow is tinted with the label color, and its null contentDescription leaves it out of
    // accessibility announcements.
    Image(
        painter = rememberAsyncImagePainter(model = R.drawable.vst_ic_arrow_forward_ios),
        contentDescription = null,
        modifier = Modifier.size(25.dp),
        colorFilter = ColorFilter.tint(config.mainTextColor)
    )
}
