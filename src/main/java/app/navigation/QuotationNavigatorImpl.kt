/*
 * Shows the quotation checklist sheet for a customer and opens mission details for a link.
 */
package app.navigation

import app.analytics.TrackingService.PageName
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.navigation2.LinkActionNavigator
import com.calvomex.api.models.ResourceLink
import com.calvomex.features.mission.details.MissionDetailActivity
import com.calvomex.features.quotation.QuotationCheckListFragment

class QuotationNavigatorImpl : LinkActionNavigator {

    override fun openLinkSelection(
        fragmentManager: FragmentManager,
        linkCustomer: ResourceLink,
        onQuotationCheckListDismiss: (customerDetailLink: ResourceLink?) -> Unit,
        link: ResourceLink?
    ) {
        // Built with the customer details page name, the optional link, null for its fourth
        // argument and the dismiss callback; that callback may receive a null customer detail
        // link.
        QuotationCheckListFragment(
            linkCustomer,
            PageName.CUSTOMER_DETAILS,
            link,
            null,
            onQuotationCheckListDismiss
        ).let {
            it.show(fragmentManager, it.tag)
        }
    }

    override fun openLink(context: Context, link: ResourceLink) {
        // Any ResourceLink goes to MissionDetailActivity.
        context.startActivity(
            MissionDetailActivity.createIntent(context, link)
        )
    }

}
