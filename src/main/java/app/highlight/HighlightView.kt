/*
 * Draws a highlight box as a Compose row: an optional accent bar on the left, then a tinted panel
 * holding an optional icon, an optional title, a description and the caller's extra composable.
 * Colors and icon all come from highlightData.highlightType. When highlightLink is set, the
 * description is a ClickableText whose taps are routed by the link's action type. Otherwise the
 * description is markup turned into an AnnotatedString, with a show more/less toggle when
 * descriptionLong exists. The expanded flag and the toggle label live in remembered state inside
 * this composable.
 */
package app.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.ClickableText
import com.calvomex.api.models.LinkAction
import com.calvomex.app.R
import app.text.ClickableTextBuilder
import app.ui.TextStyles
import app.core.extensions.toSpanned
import app.core.extensions.toAnnotatedString as spannedToAnnotatedString
import kotlin.text.replace

@Composable
fun HighlightView(
    highlightData: HighlightData
) {
    // IntrinsicSize.Min height is what lets the accent bar's fillMaxHeight stretch to the panel's
    // measured height. The clip rounds the corners of the bar and the panel together, and the
    // caller's modifier comes first in the chain.
    Row(
        modifier = Modifier.then(highlightData.modifier)
            .height(IntrinsicSize.Min)
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(R.dimen.highlight_corner_radius))),
    ) {
        // The bar is a fixed 8dp wide, drawn in the same accent color used to tint the icon.
        if (highlightData.hasAccentBar) {
            Box(
                modifier = Modifier
                    .background(colorResource(highlightData.highlightType.getAccentColor()))
                    .width(8.dp)
                    .fillMaxHeight()
            )
        }
        // isIconCentered picks the vertical alignment: it centers the icon against the text, or
        // pins it to the top next to a multi-line description.
        Row(
            modifier = Modifier
                .background(colorResource(highlightData.highlightType.getBackgroundColor()))
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.highlight_padding)),
            verticalAlignment = if (highlightData.isIconCentered) Alignment.CenterVertically else Alignment.Top
        ) {
            if (highlightData.displayIcon) {
                // If getIconResId returns null, no icon is drawn even when displayIcon is true,
                // and the text moves left to fill the space.
                highlightData.highlightType.getIconResId()?.let { iconResId ->
                    Icon(
                        painter = painterResource(id = iconResId),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 12.dp),
                        tint = colorResource(highlightData.highlightType.getAccentColor())
                    )
                }
            }

            Column {
                highlightData.title?.let {
                    Text(
                        text = it,
                        style = TextStyles.regularStyle
                    )
                }
                val link = highlightData.highlightLink
                if (link != null) {
                    // A tap does something only when its character offset falls inside a span
                    // tagged "CLICKABLE_TEXT"; taps anywhere else in the text are ignored.
                    val linkText = ClickableTextBuilder.build(highlightData.description, link.clickableText)
                    ClickableText(
                        text = linkText,
                        onClick = { offset ->
                            if (linkText.getStringAnnotations("CLICKABLE_TEXT", offset, offset).firstOrNull() != null) {
                                // Each action calls its callback only when the matching field is
                                // non-null, so a HREF link with no href does nothing; any other
                                // action value is ignored.
                                when(link.linkActionType) {
                                    LinkAction.HREF -> link.href?.let { link.onHrefClick(it) }
                                    LinkAction.WEBVIEW -> link.resourceLink?.let {
                                        link.onResourceLinkClick(it)
                                    }
                                    LinkAction.ACTIVITY -> link.relatedActivity?.let {
                                        link.onRelatedActivityClick(it)
                                    }
                                    else -> {}
                                }
                            }
                        },
                    )
                } else {
                    // The flag is remembered per composition, so each highlight starts collapsed
                    // and keeps its state across recompositions.
                    var isExpanded by remember { mutableStateOf(false) }
                    // The long text is shown only when expanded and present, otherwise the short
                    // description. Newlines become "<br />" before toSpanned, so line breaks are
                    // kept once the string is read as markup.
                    Text(
                        text = (
                            (if (isExpanded && highlightData.descriptionLong != null) highlightData.descriptionLong else highlightData.description)
                                .replace("\n", "<br />")
                        ).toSpanned().spannedToAnnotatedString(),
                        textAlign = highlightData.descriptionTextAlign,
                        style = TextStyles.body()
                    )
                    if (highlightData.descriptionLong != null) {
                        val showMore = stringResource(R.string.show_more)
                        val showLess = stringResource(R.string.show_less)
                        // The label also serves as the toggle's state. The click handler compares
                        // it with the showMore string to decide which way to switch.
                        var toggleText by remember { mutableStateOf(buildClickableText(showMore)) }
                        ClickableText(
                            text = toggleText,
                            modifier = Modifier.padding(top = 8.dp),
                            style = TextStyles.regularStyle.copy(color = colorResource(R.color.highlight_link)),
                            onClick = { offset ->
                                if (toggleText.getStringAnnotations("CLICKABLE_TEXT", offset, offset).firstOrNull() != null) {
                                    // Switches between the short and the expanded text
                                    if (toggleText.text == showMore) {
                                        // For example, the first tap on "show more" sets
                                        // isExpanded to true and relabels the toggle to show_less;
                                        // the next tap reverses both.
                                        isExpanded = true
                                        toggleText = buildClickableText(showLess)
                                    } else {
                                        isExpanded = false
                                        toggleText = buildClickableText(showMore)
                                    }
                                }
                            }
                        )
                    }
                }

                // The extra composable always renders last in the column, after the description
                // and any toggle, in both the link and non-link branches.
                highlightData.extraComposable()
            }
        }
    }
}

/**
 * The annotation is never popped, so it covers the whole appended label. Any tap on the label
 * matches "CLICKABLE_TEXT", and its empty value is never read.
 */
private fun buildClickableText(text: String): AnnotatedString = buildAnnotatedString {
    pushStringAnnotation(tag = "CLICKABLE_TEXT", annotation = "")
    append(text)
}
