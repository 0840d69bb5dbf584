/*
 * Renders the sender screen as one scrolling column driven by the view model's state flow. A
 * progress bar shows while loading, then the error text, then the step sections. Step 1 is always
 * present, and steps 2 and 3 appear only once the state carries them. Every user action is sent
 * back through viewModel.onEvent, so the view model alone decides when the next step appears.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step1.Step1Section
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step2.Step2Section
import com.dranotix.tickets.newarchitecture.assign.features.sender.ui.step3.Step3Section

/** The three steps of the sender screen, each shown once the one before it is answered. */
@Composable
fun AssignSenderContent(activity: AssignSenderActivity) {
    val viewModel = activity.viewModel
    // Each new state recomposes the column, so a step appears or disappears as soon as the view
    // model sets or clears it.
    val viewState by viewModel.viewState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF6F6F6))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (viewState.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        viewState.error?.let {
            Text(text = it, color = Color(0xFFD0021B), style = MaterialTheme.typography.bodyMedium)
        }
        // The activity is passed as the navigator, so these sections can end the screen with a
        // result code.
        Step1Section(viewState = viewState.step1, onEvent = viewModel::onEvent, navigator = activity)
        viewState.step2?.let { Step2Section(viewState = it, onEvent = viewModel::onEvent) }
        viewState.step3?.let { Step3Section(viewState = it, onEvent = viewModel::onEvent, navigator = activity) }
    }
}
