/*
 * Picks a drawable for a profile family from the picto name string carried by the model, using a
 * fixed table of known names and a default icon for every other name.
 */
package com.calvomex.app.core.data.models.extensions.referential

import com.calvomex.api.models.ProfileFamily
import com.calvomex.app.R.drawable as Drawables

/**
 * These values must match pictoName character for character, including hyphens and case. For
 * example, "trending-up" matches, but "trending_up" or "Trending-Up" would fall through to the
 * default icon. Some keys differ from their drawable names, such as "ico-list" and
 * "projectmanager-agile", so rename with care.
 */
private const val ICON_PICTO_NAME_CAMERA = "camera"
private const val ICON_PICTO_NAME_COMMUNICATION = "communication"
private const val ICON_PICTO_NAME_TREND_UP = "trending-up"
private const val ICON_PICTO_NAME_MARKETING = "marketing"
private const val ICON_PICTO_NAME_CUSTOMER_SUPPORT = "customer-support"
private const val ICON_PICTO_NAME_WEB_DESIGN = "web-design"
private const val ICON_PICTO_NAME_ICO_LIST = "ico-list"
private const val ICON_PICTO_NAME_CODE = "code"
private const val ICON_PICTO_NAME_R2D2 = "r2d2"
private const val ICON_PICTO_NAME_PROJECT_MANAGER = "projectmanager-agile"
private const val ICON_PICTO_NAME_VIDEO_GAME = "videogame"
private const val ICON_PICTO_NAME_DATA_VIZ = "dataviz"

/**
 * The when uses string equality on pictoName. Any name not listed, including one the table has not
 * caught up with yet, yields ic_profile_family_default, so a family always gets an icon. To
 * support a new picto, add both a constant and a branch.
 */
val ProfileFamily.iconResource: Int
    get() =
        when (pictoName) {
            ICON_PICTO_NAME_CAMERA -> Drawables.ic_profile_family_camera
            ICON_PICTO_NAME_COMMUNICATION -> Drawables.ic_profile_family_communication
            ICON_PICTO_NAME_TREND_UP -> Drawables.ic_profile_family_trending_up
            ICON_PICTO_NAME_MARKETING -> Drawables.ic_profile_family_marketing
            ICON_PICTO_NAME_CUSTOMER_SUPPORT -> Drawables.ic_profile_family_customer_support
            ICON_PICTO_NAME_WEB_DESIGN -> Drawables.ic_profile_family_web_design
            ICON_PICTO_NAME_ICO_LIST -> Drawables.ic_profile_family_list
            ICON_PICTO_NAME_CODE -> Drawables.ic_profile_family_code
            ICON_PICTO_NAME_R2D2 -> Drawables.ic_profile_family_r2d2
            ICON_PICTO_NAME_PROJECT_MANAGER -> Drawables.ic_profile_family_project_manager
            ICON_PICTO_NAME_VIDEO_GAME -> Drawables.ic_profile_family_video_game
            ICON_PICTO_NAME_DATA_VIZ -> Drawables.ic_profile_family_data_viz
            else -> Drawables.ic_profile_family_default
        }
