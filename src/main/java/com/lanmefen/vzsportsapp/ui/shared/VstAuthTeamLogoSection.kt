/*
 * Shows a team logo centered at half the width of a box painted in the configured background
 * color.
 */
package com.lanmefen.vzsportsapp.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.lanmefen.vzsportsapp.config.VstColorConfig

@Composable
fun AuthLogoSection(
	modifier: Modifier = Modifier,
	colorConfig : VstColorConfig,
	url: String,
	) {
	// Height follows width through the fixed ratio: a box 379 px wide is about 191.5 px tall.
	Box(
		modifier = modifier
			.aspectRatio(1.9788918f)
			.drawBehind{drawRect(colorConfig.backgroundColor)},
		contentAlignment = Alignment.Center
	) {
		ImageTeamLogo(
			url = url,
			modifier = Modifier.fillMaxWidth(0.5f))
	}
}
