/*
 * Each function forwards every argument unchanged to Box, Row or Column with the same defaults, so
 * layout behaviour and scope match the standard layouts exactly.
 */
package com.lanmefen.vzsportsapp.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Box, Row and Column under names of their own, used by the player stats table.

@Composable
fun CustomBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit,
) = Box(modifier = modifier, contentAlignment = contentAlignment, content = content)

/**
 * Children start at the start edge, top-aligned, unless the caller passes otherwise; content runs
 * in RowScope, so children can use weight.
 */
@Composable
fun CustomRow(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) = Row(modifier = modifier, horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment, content = content)

/**
 * Children stack from the top, start-aligned, unless the caller passes otherwise; ColumnScope
 * gives children weight and align.
 */
@Composable
fun CustomColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier = modifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment, content = content)
