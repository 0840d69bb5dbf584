/*
 * Provides the phone field's country picker: a tappable calling-code label and a dropdown of
 * countries. Both are stateless. The caller keeps the open flag and the selection, passes them in
 * (bundled as CountriesSelectorParams), and changes them in response to the callbacks.
 */
package com.dranotix.tickets.newarchitecture.assign.features.countryselector.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.newarchitecture.assign.features.countryselector.domain.model.CountryOption

/** The calling-code picker of a phone field: the chosen country, the list, and what each tap does. */
data class CountriesSelectorParams(
    val selectedCountryOption: CountryOption,
    val countryOptions: List<CountryOption>,
    val isCountriesSelectorOpened: Boolean,
    val onOpenCountriesSelector: (CountryOption) -> Unit,
    val onSelectorCountryOption: (CountryOption) -> Unit,
    val onDismissCountrySelector: () -> Unit
)

/** The calling code in front of a phone number; a tap opens the list. */
@Composable
fun CountryLeadingView(countryOption: CountryOption, onClick: () -> Unit) {
    /**
     * Shows the code's string resource, and the whole padded label is the tap target.
     */
    Text(
        text = stringResource(countryOption.code),
        modifier = Modifier.clickable { onClick() }.padding(horizontal = 12.dp)
    )
}

@Composable
fun CountriesDropdown(
    isOpened: Boolean,
    countryOptions: List<CountryOption>,
    onSelectCountryOption: (CountryOption) -> Unit,
    onDismiss: () -> Unit,
    selectedCountryOption: CountryOption
) {
    // Open only while isOpened is true; a dismiss just calls onDismiss, so the caller must clear
    // the flag itself.
    DropdownMenu(expanded = isOpened, onDismissRequest = onDismiss) {
        // Each row reads name then code, e.g. the GB entry shows its name and its code text. A
        // check mark marks the row equal to selectedCountryOption by data-class equality over all
        // four fields.
        countryOptions.forEach { option ->
            DropdownMenuItem(
                text = {
                    val marker = if (option == selectedCountryOption) "✓ " else ""
                    Text(text = marker + stringResource(option.name) + " " + stringResource(option.code))
                },
                onClick = { onSelectCountryOption(option) }
            )
        }
    }
}
