/*
 * Supplies TypefaceWebView with the asset file name for each Montserrat font resource it is given.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.i2asolutions.archiva.typewebview.TypefaceWebView
import com.lanmefen.vzsportsframework.R

class CustomTypeFaceWebView(
    context: Context, attr: AttributeSet? = null
) : TypefaceWebView(context, attr) {
	override fun getFontNameFromRes(res: Int): String {
		// Any resource outside the four listed weights falls back to the regular file rather than
		// failing.
		return when (res) {
			R.font.montserrat_bold -> "montserrat_bold.ttf"
			R.font.montserrat_medium -> "montserrat_medium.ttf"
			R.font.montserrat_regular -> "montserrat_regular.ttf"
			R.font.montserrat_semi_bold -> "montserrat_semi_bold.ttf"
			else -> "montserrat_regular.ttf"
		}
	}
}
