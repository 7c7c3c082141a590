/*
 * Holds a resource's display text, its active flag and its optional count, subtitle, caption and
 * links.
 */
package app.dashboard

import com.calvomex.api.models.ResourceLinks

class ResourceItem(val title: String, val description: String, val isActive:Boolean, val count:Int? = null, val subtitle:String? = null, val caption:String? = null, val links: ResourceLinks? = null)
