/*
 * Pairs a label's text with a float weight that defaults to 1f.
 */
package com.lanmefen.vzsportsapp.ui.widgets.gameFlowChart

data class GameFlowChartLabel(val text: String, val weight: Float = 1f)
