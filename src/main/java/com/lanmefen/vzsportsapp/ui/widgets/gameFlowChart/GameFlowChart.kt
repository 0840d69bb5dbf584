/*
 * Draws two teams' score-flow lines and lets the user pick a point on the chart to see one event's
 * details underneath. A drag or tap stores a raw pixel position in selectedX. An effect divides it
 * by the canvas width that the last draw recorded, snaps to the nearest event, and saves that
 * event's 0..1 x in scaledX and the event itself in currentEvent. The canvas draws a marker at
 * scaledX, and the card below renders currentEvent. A second effect keeps the same event id
 * selected when the list changes. With no selection, the last event in the list is shown.
 */
package com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.config.VstColorConfig
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart.models.ChartGameFlowEvent
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsframework.R
import kotlin.math.abs

@Composable
fun GameFlowChart(
    modifier: Modifier= Modifier,
    colorConfig: VstColorConfig,
    state: GameFlowChartState?){
    // Raw touch x in canvas pixels. -1 means nothing is selected, and the effects then fall back
    // to the last event.
    var selectedX by remember{
        mutableFloatStateOf(-1f)
    }
    // Canvas width in pixels, written on every draw and read by the selectedX effect to turn
    // pixels into a fraction of the width.
    var width by remember{
        mutableFloatStateOf(-1f)
    }
    val events = state?.events ?: emptyList()
    // Selected event's x as a fraction of the width (0..1), or -1 when there is no selection.
    var scaledX by remember{
        mutableFloatStateOf(-1f)
    }
    var currentEvent by remember{
        mutableStateOf<ChartGameFlowEvent?>(null)
    }

    // Also runs on first composition with selectedX at -1, which leaves scaledX at -1 and shows
    // the last event.
    LaunchedEffect(key1 = selectedX) {
        scaledX = if(selectedX >= 0f){
            // width is remembered state that the Canvas draw block sets. Until a frame has drawn it
            // stays -1, so newX comes out negative and no event lies on or before it. Float
            // division does not throw, so runCatching only guards against other failures.
            val newX = runCatching { selectedX/width }.getOrDefault(-1f)
            // Snap to the nearest event on either side of the touched position
            val before = events.findLast { it.x <= newX }
            // These two lookups only bracket newX when events are ordered by x. Example: width 400
            // and a touch at 100 give newX 0.25. With events at 0.1 and 0.3, the distances are
            // 0.15 and 0.05, so the later event wins and scaledX becomes 0.3.
            val after = events.find { it.x >= newX }

            val bAsDist = if(before!=null) abs(before.x - newX) else Float.MAX_VALUE
                val ADist = if(after!=null) abs(after.x - newX) else Float.MAX_VALUE
            // The comparison is strict, so on equal distance the after event is chosen. If both
            // lookups are null, event is null and scaledX drops to -1.
            val event =  if(bAsDist < ADist) before else after
            event?.x ?: -1f
        } else -1f

        // Matches on exact x, so the first event sharing that x is the one shown.
        currentEvent = if(scaledX>=0f) state?.events?.find{it.x == scaledX} else state?.events?.lastOrNull()

    }

    // With a selection, looks up the shown event again by id and moves the marker to its new x. If
    // that id is gone, currentEvent becomes null and scaledX becomes -1, which hides the card.
    LaunchedEffect(key1 =state?.events) {
        currentEvent = if(scaledX>=0f) state?.events?.find{it.id == currentEvent?.id} else state?.events?.lastOrNull()
        if(scaledX >= 0) scaledX = currentEvent?.x?:-1f
    }

    Column(modifier=modifier
        .height(300.dp)){
        Row(modifier=Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top){
            // Each period label takes a share of the row proportional to its weight.
            state?.periods?.forEach{description->
                Text(text = description.text,
                    modifier = Modifier.weight(description.weight),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor, fontSize = 13.sp
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Box(modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .drawBehind {
                drawRect(VstColors.app_Gray_F8F8F8)
            }
            .border(0.5.dp, Color.Black), contentAlignment = Alignment.Center){
            // The canvas and its gestures exist only when there are events. Otherwise the no-data
            // text takes their place.
            if(!state?.events.isNullOrEmpty()) Canvas(modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectHorizontalDragGestures(onDragStart = { offset ->
                        selectedX = offset.x
                    }) { change, dragAmount ->
                        change.consume()
                        // Each drag step adds to the last position. The value is clamped at 0 but
                        // not at the right edge, so past it newX exceeds 1 and the selection snaps
                        // to the last event at or before it.
                        val newX = selectedX+ dragAmount
                        selectedX = if(newX <0f) 0f else newX
                    }
                }
                .pointerInput(UInt) {
                    // A tap jumps the selection straight to the tapped x without needing a drag.
                    detectTapGestures { offset ->
                        selectedX = offset.x
                    }
                }) {
                if(scaledX>=0f) {
                    // scaledX is a fraction, so multiplying by the current width places the marker
                    // even after a resize.
                    drawLine(start = Offset(x = scaledX*size.width, y= 0f), end = Offset(x = scaledX*size.width, y = size.height), color = Color.Black, strokeWidth = 2.dp.value)
                }
                // Series y values from 0 to 1 map from the bottom edge up to 15dp below the top.
                // Example: height 200px with 15dp equal to 30px gives h 170, so y 0.5 lands at 170
                // - 85 + 30 = 115.
                val paddingY = -15.dp.toPx()
                val w = size.width
                val h = size.height+paddingY
                // Recorded here because the drag and tap handlers only see pixels, and the
                // selectedX effect needs this value to normalize them.
                width = w
                state?.let {state->
                    val p1 = Path()
                    // Each line starts with a moveTo at its first point, then joins the rest.
                    state.path1.forEachIndexed{index, point ->
                        if(index == 0) p1.moveTo(point.x*w, h- (point.y*h) - paddingY)
                        else p1.lineTo(point.x*w, h- (point.y*h) - paddingY)
                    }
                    // The second series is built the same way from path2.
                    val p2 = Path()
                    state.path2.forEachIndexed{index, point ->
                        if(index == 0) p2.moveTo(point.x*w, h- (point.y*h) - paddingY)
                        else p2.lineTo(point.x*w, h- (point.y*h) - paddingY)
                    }
                    // path1 is stroked in the home color and path2 in the visitor color.
                    drawPath(
                        path = p1,
                        color = state.homeTeamColor,
                        style = Stroke(width=3.dp.value
                        ))

                    drawPath(
                        path = p2,
                        color = state.visitorTeamColor,
                        style = Stroke(width=3.dp.value
                        ))
                }



            }else {
                Text(
                    stringResource(R.string.vst_no_chart_data),
                    style = fontMedium.copy(
                        color = colorConfig.mainTextColor, fontSize = 12.sp
                    )
                )
            }
        }
        // The detail card appears only while some event is current.
        currentEvent?.let{ event ->
            Column(modifier= Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()){
                Row(
                    Modifier
                        .padding(top = 15.dp, bottom = 5.dp)
                        .fillMaxWidth(),
                    horizontalArrangement =  Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                    Text(event.timeQuarterLabel, style = fontMedium.copy(
                        color = colorConfig.mainTextColor
                    ))
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // The visitor label is bold unless isHomeGame is true, and the home label
                        // is bold unless it is false, so when isHomeGame is null both labels are
                        // bold.
                        Text(event.visitTeamName + " "+ event.visitorScore, style = if(state?.isHomeGame == true) fontMedium.copy(
                            color = colorConfig.mainTextColor
                        ) else fontBold.copy(
                            color = colorConfig.mainTextColor
                        ))
                        Text("-", modifier = Modifier.padding(horizontal = 2.dp), style = fontMedium.copy(
                            color = colorConfig.mainTextColor
                        ))

                        Text(event.homeTeamName + " "+ event.homeScore, style = if(state?.isHomeGame == false) fontMedium.copy(
                            color = colorConfig.mainTextColor
                        ) else fontBold.copy(
                            color = colorConfig.mainTextColor
                        ))
                    }

                }
                Row(modifier= Modifier
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                    // The logo is stretched to fill a 28dp square.
                    ImageFromUrl(Modifier.size(28.dp),event.teamLogo, contentScale = ContentScale.FillBounds)
                    Text(event.message, modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f), style = fontMedium.copy(
                        color = colorConfig.mainTextColor, fontSize = 12.sp
                    ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2)

                }

            }

        }
    }

}
