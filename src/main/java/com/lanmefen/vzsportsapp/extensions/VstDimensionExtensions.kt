/*
 * Converts dp and sp values to pixels using the system display metrics, not those of any Activity,
 * so the results are screen-density based. Each function returns a Float of pixels, despite the
 * names.
 */
package com.lanmefen.vzsportsapp.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Int.toDp() =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

fun Float.toDp() =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The sp conversion also applies the system font scale.
 */
fun Int.toSp() =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
