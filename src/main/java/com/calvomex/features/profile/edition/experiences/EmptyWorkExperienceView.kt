/*
 * Renders a full-width, horizontally padded column holding one action button whose clicks go
 * straight to the caller's onClick.
 */
package com.calvomex.features.profile.edition.experiences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import components.ActionButton
import com.calvomex.app.R

@Composable
fun EmptyWorkExperienceView(onClick: () -> Unit) {
    Column(Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_margin)).fillMaxWidth()) {
        // The label comes from string resources, so it follows the device locale.
        ActionButton(stringResource(R.string.empty_experiences_action), onClick = onClick)
    }
}
