/*
 * Draws one titled block of settings rows in Compose. SettingBlockView shows the section label,
 * then one SettingItemView per item with dividers between them, and passes the caller's click
 * callback down unchanged so every row reports its own SettingItem back. Rows resolve their title
 * and icon from resource ids and use the same horizontal spacing dimension as the header and
 * dividers, so all of them line up.
 */
package com.calvomex.features.profile.settings

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import com.calvomex.app.R.color as ResourceColors
import com.calvomex.app.R.dimen as ResourceDimens

/**
 * Renders every item it is given under the section header; it does not filter items by section, so
 * callers must pass only the items belonging to that section.
 */
@Composable
fun SettingBlockView(
    context: Context,
    section: SettingItem.SettingSection,
    items: List<SettingItem>,
    modifier: Modifier,
    onItemClicked: (SettingItem) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = section.toLabel(context),
            style = TextStyles.boldStyle.copy(color = colorResource(ResourceColors.sectionTitle)),
            modifier = Modifier.padding(horizontal = dimensionResource(ResourceDimens.horizontalSpacing))
        )
        // Only the delete-account row receives the fixed test tag, so UI tests can find it; every
        // other row gets the empty tag.
        items.forEachIndexed { index, item ->
            SettingItemView(
                item = item,
                onItemClicked = onItemClicked,
                testTag = if (item.action == SettingItem.SettingAction.DELETE_ACCOUNT) {
                    "DELETE_ACTION_TEST_TAG"
                } else {
                    ""
                }
            )
            // Separator between items, none after the last one
            if (index < items.lastIndex) {
                // Inset with the same horizontal spacing as the row content, so the one-dp line
                // starts and ends where the text does.
                Divider(
                    modifier = Modifier.padding(horizontal = dimensionResource(ResourceDimens.horizontalSpacing)),
                    color = colorResource(ResourceColors.divider),
                    thickness = 1.dp,
                )
            }
        }
    }
}

/**
 * Tapping anywhere on the full-width row calls onItemClicked with this row's item.
 */
@Composable
fun SettingItemView(
    item: SettingItem,
    onItemClicked: (SettingItem) -> Unit,
    testTag: String
) {
    // Modifier order matters: clickable comes before padding, so the touch target and ripple cover
    // the padded area; the test tag is applied to the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = androidx.compose.material.ripple(color = colorResource(ResourceColors.ripple)),
            ) { onItemClicked(item) }
            .padding(vertical = 20.dp, horizontal = dimensionResource(ResourceDimens.horizontalSpacing))
            .testTag(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and text share the same content color resource.
        Icon(
            painter = painterResource(item.icon),
            contentDescription = "",
            tint = colorResource(ResourceColors.itemContent)
        )
        // The title is an Int string resource id, resolved here at composition time.
        Text(
            text = stringResource(item.title),
            style = TextStyles.regularStyle.copy(color = colorResource(ResourceColors.itemContent)),
            modifier = Modifier
                .padding(start = dimensionResource(ResourceDimens.horizontalSpacing))
        )
    }
}
