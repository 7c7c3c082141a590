package com.calvomex.app.core.data.models.extensions.clientoffer

import android.content.Context
import com.calvomex.api.models.ClientProjectOfferClient
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.firstLetter

fun ClientProjectOfferClient.getDisplayName(): String {
    return "$firstName $lastName".trim()
}

fun ClientProjectOfferClient.getInitialsName(): String {
    return firstName.firstLetter().uppercase()
}

fun ClientProjectOfferClient.getPhoto(context: Context, photoSize: Int): String? {
    return links.findResource(ResourceLinks.PHOTO).getPhotoUrl(context, photoSize)
}
