/*
 * Holds reusable composable lambdas for the industry expertise search screen: an empty slot, a
 * back arrow and a search-field icon. The icons are tinted from app color resources. Because they
 * are object properties, callers share one lambda instance each rather than creating new ones.
 */
package app.profile.expertise

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

object IndustryExpertiseSearchSingletons {
    /**
     * A no-op composable for slots that require content but should render nothing.
     */
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * The auto-mirrored ArrowBack flips direction in right-to-left layouts.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = colorResource(id = AppAttributes.backIconTint)
        )
    }
    val searchFieldContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = Drawables.searchFieldIcon),
            contentDescription = "",
            modifier = Modifier.padding(18.dp),
            tint = colorResource(id = AppAttributes.searchFieldIconTint)
        )
    }
}
