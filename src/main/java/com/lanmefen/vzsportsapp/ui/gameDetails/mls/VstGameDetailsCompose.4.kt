package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsapp.utils.compose.fontBold

// Label with a small colored square, placed before the text or, when markerAtEnd is set, after it.
@Composable
private fun Card(modifier: Modifier = Modifier, text: String, color: Color, markerAtEnd: Boolean = false) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Exactly one marker is drawn: this branch and the one after the text test opposite values
        // of markerAtEnd, so the square sits on one side only.
        if (!markerAtEnd){
            // Padding is applied before size, so the 4dp gap is added outside the 10dp square. The
            // Box takes 14dp of width, with the gap facing the text.
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(10.dp)
                    .drawBehind {
                        // The Box has no content of its own, so drawBehind fills its whole 10dp
                        // area with the color.
                        drawRect(color = color)
                    }
            )
        }
        Text(
            text = text,
            style = fontBold.copy(
                color = VstColors.app_Black,
                fontSize = 11.sp,
            )
        )
        if (markerAtEnd){
            // This mirrors the leading marker with the gap on the start side, so the text keeps
            // 4dp of space from the square in both layouts.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(10.dp)
                    .drawBehind {
                        drawRect(color = color)
                    }
            )
        }
    }
}
