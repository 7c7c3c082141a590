/*
 * Handles choosing and uploading a freelancer's profile photo. A cropped file and the original
 * file are passed in together through setFiles, which recomputes canSave so the screen can allow
 * saving only once both exist. savePhoto uploads the cropped file as a multipart form part named
 * "file" to the link read from the session profile. On success it requests the own profile again
 * and then sets photoSaved; a failed response is posted to the inherited failure state instead.
 * The class also supplies the current photo URL at the large avatar size and the tip cards shown
 * beside the photo.
 */
package features.profile.photo

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.avatar.AvatarSizes
import app.profile.api.ProfileApi
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import com.calvomex.app.core.data.models.extensions.profile.getLinkUpdatePhoto
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.app.core.data.models.extensions.user.photoLink
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mh.TipsCardData
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import session.AppSessionManager

class FreelancerProfilePhotoViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val profileRepository: ProfileApi,
) : ErrorHandlingViewModel() {

    private var selectedFile: File? = null
    private var originalPhotoFile: File? = null

    val canSave = MutableLiveData<Boolean>()
    val photoSaved = MutableLiveData<Boolean>()

    /**
     * Runs at construction so canSave starts as false instead of unset, since both files are still
     * null.
     */
    init {
        updateCanSave()
    }

    fun savePhoto() {
        // Nothing is uploaded when no cropped file has been set yet.
        selectedFile?.let { file ->
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestFile)

            viewModelScope.launch(dispatcher) {
                val uploadPhotoLink = appSessionManager.profile.getLinkUpdatePhoto()
                val response = profileRepository.uploadPhoto(uploadPhotoLink, multipartBody)
                if (!response.isSuccessStatus) {
                    failure.value = Failure(response)
                } else {

                    // photoSaved is set only after this reload returns.
                    profileRepository.getOwnProfile()
                    photoSaved.value = true
                }
            }
        }
    }

    /**
     * Returns null until setFiles has run.
     */
    fun getOriginalPhotoUri(): Uri? = originalPhotoFile?.let { Uri.fromFile(it) }

    fun getPhotoUrl(): String? =
        appSessionManager.user.photoLink.getPhotoUrl(context, AvatarSizes.largeSize)

    fun getTips(): List<TipsCardData> {
        val tips = mutableListOf<TipsCardData>()
        // The first tip appears only when the profile is not on the vertical strategy, so the list
        // holds one or two cards.
        if (!appSessionManager.profile.isVerticalStrategy) {
            tips += TipsCardData(
                title = context.getString(AppStrings.tip1Title),
                description = context.getString(AppStrings.tip1Description),
                iconTitleResource = Drawables.tip1Icon,
            )
        }
        tips += TipsCardData(
            title = context.getString(AppStrings.tip2Title),
            description = context.getString(AppStrings.tip2Description),
            iconTitleResource = Drawables.tip2Icon,
        )
        return tips
    }

    fun setFiles(fileCropped: File, photoFileOriginal: File) {
        selectedFile = fileCropped
        originalPhotoFile = photoFileOriginal
        updateCanSave()
    }

    private fun updateCanSave() {
        canSave.value = selectedFile != null && originalPhotoFile != null
    }
}
