/*
 * Lets the user choose, crop and preview a profile picture, then passes the cropped and original
 * files to the view model so it can save them. handleIntent sets the context, builds the toolbar,
 * loads the current photo from the view model's URL and draws the Compose picker icon and tips. A
 * successful result from the crop launcher is shown at once with Picasso, copied into files and
 * handed to setFiles. The canSave observer swaps the take-photo button for the modify controls and
 * enables saving; photoSaved finishes with RESULT_OK, and failure shows a banner and stops the
 * save button's loader.
 */
package com.calvomex.features.profile.edition.picture

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.squareup.picasso.Picasso
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import dailyrate.renderIcon
import app.ui.binding3.NestedScrollBinding
import app.core.extensions.copyUriToFile
import app.core.extensions.onClick
import app.core.extensions.setupToolbar
import app.core.extensions.updateVisibility
import app.core.image.CircleTransformation
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.string as AppResources
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.dimen as ShapeTokens
import unnamed.setThemedContent
import timber.log.Timber
import mh.TipsCardsView
import features.profile.photo.FreelancerProfilePhotoViewModel

class FreelancerProfilePhotoActivity : BaseBindingActivity2<NestedScrollBinding>() {

    /**
     * Resolved lazily through Koin on first access, so the view model is shared by every method
     * here.
     */
    private val viewModel by viewModel<FreelancerProfilePhotoViewModel>()

    companion object

    private fun initComposeElements() {
        viewModel.run {
            with (binding.photoLayout) {
                btnTakePhoto.setThemedContent {
                    // The add icon shows when the view model has no photo URL and the change icon
                    // otherwise; either one opens the cropper with no source image.
                    renderIcon(
                        iconRes = if (getPhotoUrl() == null) Drawables.addPhotoIcon else Drawables.changePhotoIcon,
                        onClick = { launchPicker() }
                    )
                }

                pictureTips.setThemedContent {
                    Box(
                        modifier = Modifier.padding(bottom = dimensionResource(ShapeTokens.tipsBottomPadding)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TipsCardsView(
                            cardsData = getTips()
                        )
                    }
                }
            }
        }
    }

    private fun loadProfilePicture() {
        // With no URL the method returns early and the photo view stays as the layout defines it.
        val photoUrl = viewModel.getPhotoUrl() ?: return
        val target = binding.photoLayout.photo
        // Loads the current picture into the preview
        Picasso.get()
                .load(photoUrl)
                .placeholder(Drawables.photoPlaceholder)
                .transform(CircleTransformation())
                .fit()
                .centerCrop()
                .into(target)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires. Failed crops are only logged, and a successful crop
     * missing either URI is dropped without notice.
     */
    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            val resultUri = result.uriContent
            val originalUri = result.originalUri
            if(resultUri != null && originalUri != null) {
                uploadCroppedPhoto(resultUri, originalUri)
            }
        } else {
            Timber.w(result.error)
        }
    }

    private fun initToolbar() {
        with(binding) {
            setupToolbar(
                toolbar = appBar.toolbar,
                titleRes = AppResources.toolbarTitle,
                descriptionRes = AppResources.toolbarDescription,
                isHomeAsUpEnabled = true,
                false
            )
            appBar.bindScrollListener(nestedScrollProfilePicture, txtBigTitle)
        }
    }

    private fun launchPicker() {
        // Options for the cropper screen, without a preselected picture
        val pickerOptions = CropImageContractOptions(null, CropImageOptions(
            allowRotation = false,
            allowFlipping = false,
            activityTitle = context.getString(AppStrings.cropTitle)
        ))
        cropLauncher.launch(pickerOptions)
    }

    private fun finishWithResult() {
        // The loader is stopped before the result is set and the screen closes.
        binding.btnSavePicture.resetLoader()
        setResult(RESULT_OK)
        finish()
    }

    private fun uploadCroppedPhoto(resultUri: Uri, originalUri: Uri) {
        val target = binding.photoLayout.photo
        Picasso.get()
            .load(resultUri)
            .placeholder(Drawables.photoPlaceholder)
            .transform(CircleTransformation())
            .fit()
            .centerCrop()
            .into(target)

        // Either copy may return null; then setFiles is skipped, so the preview shows the new crop
        // while the view model keeps whatever files it had before.
        val croppedPhotoFile = resultUri.copyUriToFile(context)
        val originalPhotoFile = originalUri.copyUriToFile(context)
        if(croppedPhotoFile != null && originalPhotoFile != null) {
            viewModel.setFiles(croppedPhotoFile, originalPhotoFile)
        }
    }

    override fun setupListeners() {
        with(binding) {
            with(photoLayout) {
                btnModify.onClick { launchPicker() }
                btnCrop.onClick {
                    // Re-crops the stored original picture rather than the cropped one; if the
                    // view model has no original URI the tap does nothing.
                    viewModel.getOriginalPhotoUri()
                        ?.let { cropLauncher.launch(
                            CropImageContractOptions(it, CropImageOptions(
                                allowRotation = false,
                                allowFlipping = false,
                                activityTitle = context.getString(AppStrings.cropTitle)
                            ))
                        )
                    }
                }
            }

            btnSavePicture.onClick {
                // The loader keeps running until photoSaved or failure calls resetLoader.
                btnSavePicture.startLoading()
                viewModel.savePhoto()
            }
        }
    }

    override fun inflateBinding() {
        val b = NestedScrollBinding.inflate(layoutInflater)
        binding = b
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow goes through the back dispatcher, so any registered back
            // callbacks run as they do for the system back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupObservers() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, this.window, failure).showWithColor()
            binding.btnSavePicture.resetLoader()
        }
    }

    override fun setupViews() {
        viewModel.run {
            canSave.observe(this@FreelancerProfilePhotoActivity) { canSave ->
                binding.photoLayout.btnTakePhoto.updateVisibility(!canSave)
                binding.photoLayout.layoutModify.updateVisibility(canSave)
                binding.btnSavePicture.isEnabled = canSave
            }

            photoSaved.observe(this@FreelancerProfilePhotoActivity) {
                binding.btnSavePicture.resetLoader()
                finishWithResult()
            }
        }
    }

    override fun handleIntent(savedInstance: Bundle?, intent: Intent) {
        // Must run before any picker launch, since launchPicker and the crop button read context
        // for the cropper title.
        context = this
        initToolbar()
        loadProfilePicture()
        initComposeElements()
    }
}
