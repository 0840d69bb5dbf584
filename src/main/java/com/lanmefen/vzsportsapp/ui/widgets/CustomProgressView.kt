/*
 * Shows an indeterminate Compose circular progress indicator inside a classic Android view, tinted
 * with the client primary color that VstAppManager's color config holds when it composes.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.lanmefen.vzsportsapp.managers.VstAppManager

class CustomProgressView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
	@Composable
	override fun Content() {
		CircularProgressIndicator(
			color = VstAppManager.colorConfigValue.clientPrimaryColor
		)
	}
}
