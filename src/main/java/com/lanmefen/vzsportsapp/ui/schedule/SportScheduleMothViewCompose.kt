/*
 * Draws one month of a sports schedule as a calendar grid: a month label, a header row of seven
 * weekday names, then rows of day cells cut seven at a time from monthConfig.days. Each cell that
 * is not an offset day shows its day number. When the day's event is a GameDataModel, the cell
 * becomes a bordered rounded card with the opponent logo, an "@" for away games and the result for
 * final games, and tapping it passes the day key to onDayChanged. Modifiers come from
 * ModifierCacheHolder.getOrCreate under fixed string keys, and colors are read from
 * VstAppManager.colorConfigValue.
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanmefen.vzsportsapp.extensions.baseClickable
import com.lanmefen.vzsportsapp.managers.VstAppManager
import com.lanmefen.vzsportsapp.models.dataModels.game.GameDataModel
import com.lanmefen.vzsportsapp.ui.shared.ImageFromUrl
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarDay
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarHelper
import com.lanmefen.vzsportsapp.ui.widgets.calendar.CalendarMonthConfig
import com.lanmefen.vzsportsapp.utils.compose.ModifierCacheHolder
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold
import com.lanmefen.vzsportsapp.utils.compose.fontMedium
import com.lanmefen.vzsportsapp.utils.compose.fontNormal
import com.lanmefen.vzsportsapp.utils.compose.fonts

import java.util.Locale

import kotlinx.coroutines.launch

@Composable
fun SportScheduleMonthView(modifierCacheHolder: ModifierCacheHolder,modifier: Modifier = Modifier, monthConfig: CalendarMonthConfig, onDayChanged: (Long) -> Unit, cellHeight: Dp) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start) {
        Text(
            monthConfig.label,
            Modifier
                .fillMaxWidth()
                .padding(start = 19.dp, top = 25.dp, bottom = 30.dp),
            fontFamily = fonts,

            textAlign = TextAlign.Start,
            style = fontBold.copy(
                color= VstAppManager.colorConfigValue.clientPrimaryColor,
          fontSize = 13.sp)
        )
        // Weights are relative within a Row, so seven children at 1/7 each split the width
        // equally; header and day rows use the same value so the columns line up.
        val weekdayWeight = remember { 1f / 7 }
        Row(modifierCacheHolder.getOrCreate("day_name_row") {Modifier.fillMaxWidth().drawBehind {
            drawRect(color = VstAppManager.colorConfigValue.backgroundColor)
        } }, Arrangement.Start, Alignment.Top) {
            for (i in remember { 0..6 }) {
                // All seven headers ask for the same "day_name" key, which works because every
                // column takes the same weight.
                DayName(modifierCacheHolder.getOrCreate("day_name") { Modifier.weight(weekdayWeight) }, i)
            }
        }
        // Integer division, so 35 days gives 5 rows and 42 gives 6, while any days past the last
        // full multiple of seven are not drawn.
        val rowsCount = remember(monthConfig) { monthConfig.days.size / 7 }
        Column(modifierCacheHolder.getOrCreate("days_column") {Modifier
            .padding(top = 2.dp,
                bottom = 2.dp
            ).drawBehind {
                drawRect(color = VstAppManager.colorConfigValue.backgroundColor)
            } }, Arrangement.Top, Alignment.Start) {
            for (i in 0 until rowsCount) {
                Row(
                    Modifier.fillMaxWidth().height(cellHeight),
                    Arrangement.Start,
                    Alignment.Top
                ) {
                    for (j in 0 until 7) {
                        CalendarDayContent(
                            modifierCacheHolder.getOrCreate("day_content") {
                                Modifier.weight(weekdayWeight).aspectRatio(1f).padding(3.dp)
                            },
                            modifierCacheHolder,
                            monthConfig.days[i * 7 + j],
                            onDayChanged
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun DayName(modifier: Modifier, i: Int) {
    // Computed once for this call site; Locale.ROOT keeps uppercasing independent of the device
    // locale.
    val name = remember { CalendarHelper.getDayName(i).uppercase(Locale.ROOT) }
    Text(
        name,
        modifier,
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = VstAppManager.colorConfigValue.mainTextColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = fonts
        )
    )
}

@Composable
private fun CalendarDayContent(
    modifier: Modifier,
    modifierCacheHolder: ModifierCacheHolder,day: CalendarDay,
    onDayChanged: (Long) -> Unit
) {
    // Scope belongs to this cell's composition, and the click handler launches the callback in it.
    val coScope = rememberCoroutineScope()
    // Day, model and text color are remembered keyed on the day passed to this call site, so a new
    // day at the same position is picked up.
    val calendarDay = remember(day) { day }
    // Null when the day has no event or its event is not a game, and every game-specific branch
    // below keys off this null check.
    val model = remember(calendarDay) { calendarDay.event as? GameDataModel }
    // Game cells sit on a white card, so they get black text, while other days use the theme's
    // main text color.
    val textColor = remember(model) { if (model != null) VstColors.app_Black else VstAppManager.colorConfigValue.mainTextColor }
    if (!calendarDay.isFromOffset) {
        // composed lets remember run inside the modifier chain, so the border state and click
        // lambda are kept per element.
        Column(modifier.composed {
            // Home games get the client primary color as a ring, and away games get white, which
            // blends into the white inner card.
            val borderColor = remember(model) {
                derivedStateOf {
                    if (model != null && model.isHomeGame) VstAppManager.colorConfigValue.clientPrimaryColor else VstColors.app_White
                }
            }
            (if (model != null) {
                // The callback fires only if day.hasEvents is true, so a game model on a day
                // without that flag gives a clickable card that reports nothing.
                val onClick: () -> Unit = remember(coScope, day, onDayChanged, calendarDay) {
                    { coScope.launch { if (day.hasEvents) onDayChanged(calendarDay.dayKey) } }
                }
                // Outer rounded rect in the border color, then 2dp padding, then an inner white
                // rect, leaving a 2dp visible ring.
                drawBehind {
                    // Corner radius is 10% of each dimension, e.g. a 40x36 px cell gets radii 4 x
                    // 3.6 px.
                    val roundPx = this.size.width * .1f
                    val roundPy = this.size.height * .1f
                    drawRoundRect(color = borderColor.value, cornerRadius = CornerRadius(roundPx, roundPy))
                }
                    .padding(2.dp)
                    .drawBehind {
                        val roundPx = this.size.width * .1f
                        val roundPy = this.size.height * .1f
                        drawRoundRect(color = VstColors.app_White, cornerRadius = CornerRadius(roundPx, roundPy))
                    }
                    .baseClickable(action = onClick)
            } else drawBehind { drawRect(color = VstAppManager.colorConfigValue.backgroundColor) }).padding(vertical = 2.dp)
        }, Arrangement.Top, Alignment.Start) {
            Text(
                calendarDay.dayNumber,
                modifierCacheHolder.getOrCreate("day_day_number") { Modifier.weight(1.1f).fillMaxWidth().absoluteOffset { IntOffset(0, (-2.dp.toPx()).toInt()) } },
                textAlign = TextAlign.Center,
                style = (if (model != null) fontMedium else fontNormal).copy(color = textColor, fontSize = 9.5.sp)
            )

            if (model != null) {
                Logo(model,modifierCacheHolder.getOrCreate("day_day_row") { Modifier.padding(horizontal = 2.dp).weight(1.9f).fillMaxWidth() }, textColor,modifierCacheHolder)
                // The result line is only added for final games, so other game days split the
                // height between number and logo alone.
                if (model.isFinal) {
                    Text(
                        model.resultOrTime,
                        modifierCacheHolder.getOrCreate("day_day_result") { Modifier.fillMaxWidth().weight(1f) },
                        textAlign = TextAlign.Center,
                        style = fontMedium.copy(color = textColor, fontSize = 9.sp)
                    )
                }
            }
        }
    } else {
        // empty box for days from next or previous month
        Box(modifierCacheHolder.getOrCreate("day_empty") { modifier.drawBehind { drawRect(color = VstAppManager.colorConfigValue.backgroundColor) } })
    }
}

@Composable
private fun Logo(model: GameDataModel,modifier: Modifier,textColor:Color,modifierCacheHolder: ModifierCacheHolder) {
    Row(modifier,
        Arrangement.Center,
        Alignment.CenterVertically
    ) {
        // Away games put "@" before the logo in a 1:2 width split, while home games show only the
        // logo.
        if (!model.isHomeGame) {
            Text(
                "@",
                modifierCacheHolder.getOrCreate("day_day_@") {
                    Modifier
                        .weight(1f)
                        .padding(end = 2.dp)
                },
                textAlign = TextAlign.End,
                style = fontMedium.copy(color = textColor, fontSize = 10.sp)
            )
        }
        ImageFromUrl(modifierCacheHolder.getOrCreate("day_day_image") {
            Modifier
                .weight(2f)
                .aspectRatio(1f, true)
        }, model.opponentLogo, ContentScale.Inside)
    }

}
