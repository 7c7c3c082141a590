/*
 * Renders a compact card for a dedicated agent: a bordered, padded row with the agent's avatar, a
 * text column with a fixed title above the agent's name, and a contact button at the trailing end.
 * The only interaction is the button, which forwards to the caller's callback; the card keeps no
 * state of its own. The context is used only to resolve the agent's photo for the avatar.
 */
package dashboard.community

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.avatar.AvatarSizes
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.ResourceConstants
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import avatar.Avatar
import com.calvomex.api.models.DedicatedAgent
import com.calvomex.app.core.data.models.extensions.user.displayName
import com.calvomex.app.core.data.models.extensions.user.initialsName
import com.calvomex.app.core.data.models.extensions.user.getPhoto

@Composable
fun DedicatedAgentCardView(context: Context, dedicatedAgent:DedicatedAgent, onDedicatedContactAgentClicked: () -> Unit, modifier: Modifier = Modifier)
{
   // The caller's modifier comes first; the border is drawn before the padding, so the inner
   // padding sits inside the rounded outline, not outside it.
   Row(
       modifier = modifier
           .fillMaxWidth()
           .border(2.dp, colorResource(ColorRes.border), RoundedCornerShape(dimensionResource(DimenRes.cornerRadius)))
           .padding(dimensionResource(DimenRes.padding)),
       verticalAlignment = Alignment.CenterVertically
   ){
      // A null display name is passed as an empty string, here and in the name line below, so the
      // card still renders when the agent has no name.
      Avatar(dedicatedAgent.getPhoto(context, AvatarSizes.smallSize), dedicatedAgent.displayName ?: "", dedicatedAgent.initialsName, size = 40.dp)
      // weight(1f) gives the text column all the width left after the avatar and button, which
      // pushes the button to the end of the row.
      Column(modifier = Modifier.padding(horizontal = 8.dp).weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
         Text(text = stringResource(ResourceConstants.dedicatedAgentTitle), style = TextStyles.getRegularStyle())
         Text(text = dedicatedAgent.displayName ?: "", style = TextStyles.getBoldStyle())
      }
      DialogButton(stringResource(ResourceConstants.dedicatedAgentContact), JoyButtonStyle.mainXSStyle(), onClick = { onDedicatedContactAgentClicked() })
   }
}
