/*
 * Draws one calendar month as a grid: a label, a header row of seven weekday names, then one
 * fixed-height row per full week of monthConfig.days. Each cell is a CalendarDayContent that shows
 * a day number, fills a rounded primary-colored box when the day carries an EventDataModel, and
 * passes the day's key to onDayChanged on click. Offset days (isFromOffset) become empty
 * background boxes. Modifiers come from the shared ModifierCacheHolder by string key, and all
 * colors come from VstAppManager.colorConfigValue.
 */
package com.lanmefen.vzsportsapp.ui.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.event.EventDataModel
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarDay
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fonts

import kotlinx.coroutines.launch

/**
 * Days are read row-major, so monthConfig.days must be ordered week by week, seven per week, with
 * the first entry under weekday index 0.
 */
@Composable
fun EventMonthView(modifierCacheHolder: ModifierCacheHolder,
                   modifier: Modifier = Modifier,
                   monthConfig: CalendarMonthConfig,
                   onDayChanged: (dayKey: Long) -> Unit,
                   rowHeight: Dp
) {
    // The color is read inside the draw lambda, so each draw uses the current colorConfigValue.
    Column(modifier = modifier.then(Modifier.drawBehind { drawRect(VstAppManager.colorConfigValue.backgroundColor) }),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = monthConfig.label,
            style = fontBold.copy(color = VstAppManager.colorConfigValue.clientPrimaryColor, fontSize = 13.sp),
            textAlign = TextAlign.Start,
            fontFamily = fonts,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, top = 25.dp, bottom = 30.dp)
        )

        // Each of the seven columns takes an equal 1/7 share of the row width; the header and the
        // day cells use the same weight, so they line up.
        val dayNameWeight = remember { 1f / 7f }
        val dayIndices = remember { 0..6 }
        Row(modifier = modifierCacheHolder.getOrCreate("day_name_row") { Modifier.fillMaxWidth().drawBehind { drawRect(VstAppManager.colorConfigValue.backgroundColor) } }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            dayIndices.forEach { i ->
                DayName(modifierCacheHolder.getOrCreate("day_name") { Modifier.weight(dayNameWeight) }, i)
            }
        }

        // Integer division: 35 days give 5 weeks, and 37 days also give 5, so the last two days
        // are not drawn.
        val weeks = remember(monthConfig) { monthConfig.days.size / 7 }
        Column(modifier = modifierCacheHolder.getOrCreate("days_column") { Modifier.padding(top = 2.dp, bottom = 2.dp).drawBehind { drawRect(VstAppManager.colorConfigValue.backgroundColor) } }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            for (week in 0 until weeks) {
                // Each week row has the fixed height rowHeight, whatever the square aspect ratio
                // set on its cells.
                Row(modifier = Modifier.fillMaxWidth().height(rowHeight), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    for (day in 0 until 7) {
                        // Row-major index: week 2, day 3 reads days[17].
                        val dateIndex = (week * 7) + day
                        CalendarDayContent(
                            modifier = modifierCacheHolder.getOrCreate("day_content") { Modifier.weight(dayNameWeight).aspectRatio(1f).padding(3.dp) },
                            modifierCacheHolder = modifierCacheHolder,
                            day = monthConfig.days[dateIndex],
                            onDayChanged = onDayChanged
                        )
                    }
                }
            }
        }

    }
}

@Composable
private fun CalendarDayContent(modifier: Modifier, modifierCacheHolder: ModifierCacheHolder, day: CalendarDay, onDayChanged: (dayKey: Long) -> Unit) {
    // The scope is bound to this composable, so a launched click callback is cancelled if the cell
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Re-captured whenever a different CalendarDay is passed to this slot, so the number, event and
    // key follow the current day.
    val stableDay = remember(day) { day }
    // The safe cast gives null both for a missing event and for an event of another type, and
    // either way the day is drawn as a plain day.
    val stableEvent = remember(stableDay) { stableDay.event as? EventDataModel }
    // The inverted text color keeps the number readable on the primary-colored fill drawn for
    // event days.
    val stableTextColor = if (stableEvent != null) VstAppManager.colorConfigValue.mainTextColorInverted
        else VstAppManager.colorConfigValue.mainTextColor

    // Offset days get only the empty background Box in the else branch, with no number and no
    // click handling.
    if (!stableDay.isFromOffset)
        Column(modifier.then(if (stableEvent != null)
            Modifier.padding(2.dp).drawBehind {
                // The corner radius is 10% of the cell size: a 40x40 px cell, measured after the
                // 2dp inset from the padding above, gets 4 px corners.
                drawRoundRect(
                    color = VstAppManager.colorConfigValue.clientPrimaryColor,
                    cornerRadius = CornerRadius(size.width * 0.1f, size.height * 0.1f)
                )
            } else
                Modifier.drawBehind { drawRect(VstAppManager.colorConfigValue.backgroundColor) }
            )
            .baseClickable(remember(onDayChanged, coroutineScope, stableDay, day) { {
                // The callback receives the current day's key.
                coroutineScope.launch { onDayChanged(stableDay.dayKey)
                    if (day.hasEvents) {

                    }
                }
            } })
            .padding(vertical = 2.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // The number is the Column's only child, so its weight makes it take all of the
            // Column's remaining height.
            Text(
                text = stableDay.dayNumber,
                // Number is nudged up by 2dp
                modifier = modifierCacheHolder.getOrCreate("day_day_number") {
                    // toPx runs in the offset's Density scope, so the -2dp shift follows screen
                    // density, for example -6 px at density 3.
                    Modifier.weight(1.1f).fillMaxWidth().absoluteOffset { IntOffset(0, (-2.dp.toPx()).toInt()) }
                },
                textAlign = TextAlign.Center,
                style = if (stableEvent != null) fontMedium.copy(
                    fontSize = 9.5.sp,
                    color = stableTextColor,
                ) else fontNormal.copy(
                    fontSize = 9.5.sp,
                    color = stableTextColor,
                )
            )
        }
    else
        Box(modifier = modifierCacheHolder.getOrCreate("day_empty") { modifier.drawBehind { drawRect(VstAppManager.colorConfigValue.backgroundColor) } })
}
