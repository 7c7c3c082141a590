/*
 * Renders a profile completion card from a checklist. It shows a ring filled to the share of
 * advanced-level items already done, with the number of remaining actions in its centre. Below the
 * ring are a title row with a status tag and, when showAction is true, a description and an action
 * button. Extension functions on the checklist supply the counts, colours and status label. The
 * ring's fill lives in remembered state that a delayed effect sets, so it animates up from zero
 * when first shown and again whenever the ratio changes.
 */
package dailyrate

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.ProfileCompletionCheckListResource
import com.calvomex.app.core.data.models.extensions.profile.countAdvancedCompletedItems
import com.calvomex.app.core.data.models.extensions.profile.getNbActionsRemainingToBeAdvanced
import com.calvomex.app.core.data.models.extensions.profile.getNbProfileStepsToBeAdvanced
import com.calvomex.app.core.data.models.extensions.profile.getStatusColor
import com.calvomex.app.core.data.models.extensions.profile.getStatusLevel
import com.calvomex.app.core.data.models.extensions.profile.getStatusTagBackgroundColor
import com.calvomex.app.core.data.models.extensions.profile.getStatusTagTextColor
import components.Tag
import app.ui.DialogButton
import app.ui.TextStyles
import app.ui.JoyButtonStyle.Factory.ButtonStyle
import kotlinx.coroutines.delay
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimensionRes
import com.calvomex.app.R.plurals as PluralRes
import app.resource.ResourceConstants

@Composable
fun CompletionCardView(
    completionCheckList: ProfileCompletionCheckListResource,
    showAction: Boolean,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit = {}
) {
    // Number of actions left to reach advanced level; it is both the large number inside the ring
    // and the quantity that selects the plural label.
    val actions = completionCheckList.getNbActionsRemainingToBeAdvanced()
    // Converting the divisor to Float forces floating-point division, so 3 completed of 5 steps
    // gives 0.6 rather than the integer result 0.
    var progress =
        completionCheckList.countAdvancedCompletedItems() / completionCheckList.getNbProfileStepsToBeAdvanced()
            .toFloat()
    // Only exactly zero is raised to 0.04; any nonzero ratio, however small, is drawn as computed.
    if (progress == 0f) {
        // keep a small visible arc when nothing is completed yet
        progress = .04f
    }
    // Starts at 0 so the first frame shows an empty ring; remember keeps the value across
    // recompositions so the arc does not restart on each redraw.
    var targetProgress by remember { mutableStateOf(0f) }
    // Follows targetProgress over one second with fast-out-slow-in easing, so each new target
    // glides from the current arc length instead of jumping.
    val animatedProgress by animateFloatAsState(targetValue = targetProgress,
        animationSpec = tween(durationMillis = 1000, easing = FastOutSlowInEasing), label = "")
    // Keyed on progress, so this runs on first composition and again only when the ratio changes;
    // the 250 ms wait delays the fill slightly, and a new ratio cancels a pending wait.
    LaunchedEffect(progress) {
        delay(250)
        targetProgress = progress
    }

    // Border and background share one rounded shape so the fill stays inside the outline; the
    // caller's modifier comes first, so its padding sits outside the border.
    Box(
        Modifier.then(modifier)
            .border(
                dimensionResource(DimensionRes.cardBorderWidth),
                colorResource(ColorRes.cardBorder),
                RoundedCornerShape(dimensionResource(DimensionRes.cardCornerRadius))
            )
            .fillMaxWidth()
            .background(
                colorResource(ColorRes.cardBackground),
                RoundedCornerShape(dimensionResource(DimensionRes.cardCornerRadius))
            )
    ) {
        // Clipping before padding keeps overflowing content from drawing past the rounded corners.
        Column(
            Modifier
                .clip(RoundedCornerShape(dimensionResource(DimensionRes.cardCornerRadius)))
                .padding(dimensionResource(DimensionRes.cardPadding))
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed 96 dp square that the ring fills and the centred text overlays.
            Box(Modifier.size(96.dp)) {
                // The arc and the remaining-actions label use the same status colour, so both
                // change together when the checklist status changes.
                CircularProgressIndicator(
                    progress = animatedProgress,
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(completionCheckList.getStatusColor()),
                    trackColor = colorResource(ColorRes.progressTrack),
                    strokeCap = StrokeCap.Round,
                )
                // Declared after the indicator so the count and label draw on top of it, centred
                // both ways.
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = actions.toString(),
                        style = TextStyles.getModeratBold24()
                    )
                    // Capped at 62 dp so longer plural forms wrap inside the ring instead of
                    // running over the arc.
                    Text(
                        text = pluralStringResource(
                            PluralRes.remainingActions, actions
                        ),
                        modifier = Modifier.width(62.dp),
                        style = TextStyles.getModeratBold14().copy(
                            color = colorResource(completionCheckList.getStatusColor())
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }
            Row(
                Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(ResourceConstants.completionStatusTitle),
                    style = TextStyles.getModeratBold20()
                )
                Tag(
                    stringResource(completionCheckList.getStatusLevel()),
                    colorResource(completionCheckList.getStatusTagBackgroundColor()),
                    colorResource(completionCheckList.getStatusTagTextColor()),
                    Modifier.padding(start = 8.dp),
                    TextStyles.label(),
                )
            }
            // When false, the card shows only the ring and the status row, and onActionClick
            // cannot be triggered.
            if (showAction) {
                Text(
                    text = stringResource(ResourceConstants.completionActionDescription),
                    Modifier.padding(top = 4.dp),
                    style = TextStyles.getModerat14(),
                    textAlign = TextAlign.Center
                )
                // Full-width primary button with loading fixed to false; its top padding reuses
                // the card padding.
                DialogButton(
                    stringResource(ResourceConstants.completionActionLabel),
                    ButtonStyle.primary(),
                    Modifier.fillMaxWidth(),
                    onActionClick,
                    loading = false,
                    contentPadding = PaddingValues(top = dimensionResource(DimensionRes.cardPadding))
                )
            }
        }
    }
}
