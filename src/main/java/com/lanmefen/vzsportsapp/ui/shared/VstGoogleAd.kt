/*
 * Renders a full-width banner advert slot. In Compose previews it draws red placeholder text; at
 * runtime it wraps a Google Mobile Ads AdView through AndroidView and loads an ad for the given
 * unit id.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdvertView(
    modifier : Modifier = Modifier,
    adId : String

) {
    // Previews can't host a real AdView, so show a placeholder instead
    if (LocalInspectionMode.current) {
        Text(
            text = "Advert Here",
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Red)
                .padding(vertical = 6.dp, horizontal = 2.dp),
            textAlign = TextAlign.Center,
            color = Color.White
        )
    } else {
        // The factory builds the AdView once for this slot. The update block runs after creation
        // and again on recomposition when adId changes, and each run sets the banner size and unit
        // id and sends a fresh ad request.
        AndroidView(
            factory = { AdView(it) },
            modifier = modifier
                .fillMaxWidth()
                .height(100.dp),
            update = {
                it.adSize = AdSize.BANNER
                it.adUnitId = adId
                it.loadAd(AdRequest.Builder().build())
            }
        )
    }
}
