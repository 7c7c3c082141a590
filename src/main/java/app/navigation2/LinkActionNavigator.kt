/*
 * Declares opening a link directly or offering a link selection whose callback may receive null.
 */
package app.navigation2

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.calvomex.api.models.ResourceLink

interface LinkActionNavigator {
    fun openLinkSelection(fragmentManager: FragmentManager, link: ResourceLink, onSelected: (ResourceLink?) -> Unit, selectedLink: ResourceLink?)

    fun openLink(context: Context, link: ResourceLink)
}
