/*
 * Runs the profile-photo step of signup. Tapping the modify or add-photo control opens the CanHub
 * cropper with no image; a successful result passes the cropped URI and the original URI to
 * loadPhoto. loadPhoto shows the cropped image in the round avatar, copies both images to local
 * files, and hands them to the view model and the host through onFileChanged. onContinue asks the
 * view model to save. Its photoSaved and failure streams then clear the continue state, and
 * canSave switches which header controls are visible.
 */
package com.calvomex.features.profile.signup.steps.picture

import unnamed.setThemedContent
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.components.ErrorBanner
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.calvomex.common.ui.base.ObserverFragment
import app.ui.binding3.HeaderBinding
import app.core.extensions.copyUriToFile
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import signup.SignupStep
import signup.SignupStep.StepType
import java.io.File
import timber.log.Timber
import com.squareup.picasso.Picasso
import app.core.image.CircleTransformation
import features.profile.photo.FreelancerProfilePhotoViewModel
import dailyrate.renderIcon

/**
 * Step: Profile photo
 */
class SignupStepProfilePhotoFragment(
    private val photoFile: File?,
    private val thumbFile: File?,
    private val onFileChanged: (photo: File, thumb: File) -> Unit,
    val onValidationChanged: (Boolean) -> Unit,
    val onBtnContinueChanged: (Boolean) -> Unit,
    val onSuccess: (StepType) -> Unit
) : ObserverFragment<HeaderBinding>(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this(null, null, { _, _ -> }, {}, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private val viewModel by viewModel<FreelancerProfilePhotoViewModel>()

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it starts, as the result API requires.
     */
    private val cropLauncher = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val uri = result.uriContent
            val src = result.originalUri
            // Both URIs are needed because loadPhoto copies each one; if either is missing the
            // result is ignored.
            if (uri != null && src != null) {
                loadPhoto(uri, src)
            }
        } else {
            Timber.e(result.error)
        }
    }

    override fun observeData() {
        binding.header.btnModify.onClick { showPhotoOptions() }
        binding.header.btnCrop.onClick {
            // Reopens the cropper on the original image so the user can crop again; if the view
            // model has no original URI, the tap does nothing.
            viewModel.getOriginalPhotoUri()?.let { cropLauncher.launch(
                CropImageContractOptions(
                    it,
                    CropImageOptions().apply {
                        allowRotation = false
                        allowFlipping = false
                        activityTitle = fragmentContext.getString(AppStrings.crop_photo_title)
                    }
                )
            )}
        }
    }

    override fun setupAdapter() {
        viewModel.failure.observe(this) { err ->
            onBtnContinueChanged.invoke(false)
            ErrorBanner(
                context = fragmentContext,
                window = requireActivity().window,
                error = err
            ).showWithDefaultColor()
        }
    }

    override fun setupListeners() {
        viewModel.canSave.observe(this) { isValid ->
            onValidationChanged.invoke(isValid)
            // The add-photo button and the modify layout are always shown in opposite states: one
            // photo-picking control at a time.
            binding.header.btnTakePhoto.updateVisibility(!isValid)
            binding.header.layoutModify.updateVisibility(isValid)
        }
        viewModel.photoSaved.observe(this) {
            // Reset to false on success as well, then the host is told this step finished.
            onBtnContinueChanged.invoke(false)
            onSuccess(getStepType())
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Restore existing files if present
        if (photoFile != null && thumbFile != null) {
            // Files passed to the constructor reload through the same path as a fresh crop, so
            // they are copied again and set on the view model.
            val photo = Uri.fromFile(photoFile)
            val thumb = Uri.fromFile(thumbFile)
            loadPhoto(photo, thumb)
        }
        binding.header.btnTakePhoto.setThemedContent {
            renderIcon(iconRes = Drawables.addPhotoIcon, onClick = { showPhotoOptions() })
        }
    }

    /**
     * Continue is passed true before saving; photoSaved or failure later passes false.
     */
    override fun onContinue() {
        onBtnContinueChanged.invoke(true)
        viewModel.savePhoto()
    }

    override fun getStepType(): StepType = SignupStep.StepType.PROFILE_PHOTO

    private fun showPhotoOptions() {
        cropLauncher.launch(
            CropImageContractOptions(
                uri = null,
                cropImageOptions = CropImageOptions().apply {
                    allowRotation = false
                    allowFlipping = false
                    activityTitle = fragmentContext.getString(AppStrings.crop_photo_title)
                }
            )
        )
    }

    private fun loadPhoto(photoUri: Uri, thumbUri: Uri) {
        // Load the preview
        Picasso.get()
            .load(photoUri)
            .placeholder(Drawables.profile_photo_default)
            .transform(CircleTransformation())
            .fit()
            .centerCrop()
            .into(binding.header.avatarView)

        // Copy the images to local files
        val photoCopy = photoUri.copyUriToFile(fragmentContext)
        val thumbCopy = thumbUri.copyUriToFile(fragmentContext)
        // If either copy returns null, the preview still shows the photo, but neither the view
        // model nor the host receives files.
        if (photoCopy != null && thumbCopy != null) {
            viewModel.setFiles(photoCopy, thumbCopy)
            onFileChanged(photoCopy, thumbCopy)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // fragmentContext is set here and later used for strings and file copies, so those calls
        // depend on the fragment being attached.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        binding = HeaderBinding.inflate(inflater, container, false)
        return binding.root
    }
}
