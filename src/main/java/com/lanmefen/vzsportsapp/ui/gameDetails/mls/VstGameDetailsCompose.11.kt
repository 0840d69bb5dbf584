package com.lanmefen.vzsportsapp.ui.gameDetails.mls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanmefen.vzsportsapp.ui.gameDetails.mls.models.VstGameDetailsSubstitution
import com.lanmefen.vzsportsapp.utils.compose.VstColors
import com.lanmefen.vzsportsframework.R

/**
 * Each pair is one substitution row; the white background is drawn before the horizontal padding,
 * so it spans the full width while rows are inset by 26dp.
 */
@Composable
private fun Substitutions(list: List<Pair<VstGameDetailsSubstitution, VstGameDetailsSubstitution>>) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .drawBehind { drawRect(VstColors.app_White) }
        .padding(horizontal = 26.dp)
    ) {
        // An empty list draws nothing inside the padded white column, so the divider appears only
        // when at least one substitution row follows it.
        if(list.isNotEmpty()) {
            // Thin divider line above the substitution rows
            Box(modifier = Modifier.padding(top = 14.dp, bottom = 10.dp)
                .fillMaxWidth()
                .height(1.dp)
                .drawBehind { drawRect(Color(0xFFE9E9EA)) }
            )
            list.forEach {
                SubstitutionRow(pair = it)
            }
        }
    }
}

@Composable
private fun Bench(holder: VstGameDetailsViewStateHolder) {
    Column(modifier = Modifier.fillMaxWidth()
        .drawBehind { drawRect(VstColors.app_White) }
        .padding(horizontal = 26.dp)
    ) {
        // The bench headline shows both teams' icons and names in the same order as each row pair.
        Headline(Modifier.padding(bottom = 17.dp).fillMaxWidth(),
            stringResource(id = R.string.vst_bench), holder.homeTeamIcon, holder.homeTeamName, holder.visitTeamIcon, holder.visitTeamName)
        // With an empty bench, only the headline is shown.
        holder.bench.forEach {
            PlayerRow(pair = it)
        }
    }
}
