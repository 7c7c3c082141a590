/*
 * Holds one dashboard card's text, illustration and link; by default a click does nothing.
 */
package dashboard

data class DashboardCardData(
    val title: String,
    val description: String,
    val illustration: Int,
    val linkText: String,
    val externalLink: Boolean = true,
    val onLinkClick: () -> Unit = {}
)
