/*
 * Shows a dashboard panel of three Compose cards, each rendered into one slot of ComposeBinding:
 * an app-update banner in the first slot, the availability card in the second and a
 * profile-visibility warning in the third. DashboardAvailabilityViewModel LiveData observers,
 * registered from setupListeners, rebuild or show and hide the matching card whenever new state
 * arrives. Taps on the cards open bottom sheets or Flutter edition screens through
 * ProfileVisibilityNavigator, and the sheets' validate callbacks call back into the view model.
 * When an update result or a failure arrives, the observers first close whichever sheet is open,
 * then show a result sheet or an error banner. The two lateinit sheet fields are the state shared
 * between the methods that open sheets, their validate callbacks and dismissBottomSheets.
 */
package com.calvomex.features.dashboard.availability

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui.binding.ComposeBinding
import app.card.AvailabilityCardView
import app.card.AvailabilityCardViewItem
import com.calvomex.api.models.AvailabilityType
import com.calvomex.app.core.data.models.extensions.profile.getAvailabilityLabel
import com.calvomex.app.core.data.models.extensions.profile.getDrawableIndicator
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.app.core.flutter.FlutterScreen
import com.calvomex.common.ui.base.ObserverFragment
import ui.components.ErrorBanner
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.core.extensions.EmailValidator
import app.core.extensions.hide
import app.core.extensions.openUrl
import app.core.extensions.toAnnotatedString
import app.core.extensions.updateVisibility
import com.calvomex.app.core.flutter.FlutterEngineService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.navigation2.ProfileVisibilityNavigator
import com.calvomex.app.R.color as AppColors
import com.calvomex.app.R.dimen as AppDimens
import com.calvomex.app.R.string as AppStrings
import com.calvomex.app.R.drawable as Drawables
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.AppSessionManager
import unnamed.setThemedContent
import java.util.Date

/**
 * Hosts the cards in a ComposeBinding; the view model is scoped to this fragment through Koin's
 * viewModel(), the other collaborators are injected singletons or factories resolved by Koin on
 * first use.
 */
class AvailabilityFragment : ObserverFragment<ComposeBinding>() {

    /**
     * Reassigned to a fresh instance each time the matching sheet is opened, so the validate
     * callbacks and dismissBottomSheets always act on the most recently opened sheet; before the
     * first open they are uninitialized, which dismissBottomSheets checks for.
     */
    private lateinit var calendarNextAvailabilityBottomSheet: CalendarNextAvailabilityBottomSheet
    private lateinit var frequencyAvailabilityBottomSheet: FrequencyAvailabilityBottomSheet

    private val sheetManager: ProfileVisibilityNavigator by inject()
    private val viewModel: DashboardAvailabilityViewModel by viewModel()
    private val profileStore: AppSessionManager by inject()
    private val configProvider: FlutterEngineService by inject()
    /**
     * Four seconds in milliseconds, passed as delayMillis to every result sheet built by
     * showResultBottomSheet.
     */
    private val resultDismissDelay = 4000L

    /**
     * Nothing to do here: every observer is registered from setupAdapter and setupListeners
     * instead.
     */
    override fun observeData() = Unit

    override fun setupAdapter() {
        // Any failure first closes an open sheet, so its loader does not keep running, and then
        // shows an error banner on the hosting activity's window; the fragment itself is the
        // lifecycle owner of this observer.
        viewModel.failure.observe(this) { failure ->
            dismissBottomSheets()
            ErrorBanner(fragmentContext, requireActivity().window, failure)
                .showWithColor()
        }
    }

    override fun setupListeners() {
        // Each call registers one observer; observeUpdateBanner also starts loadAppVersion and
        // observeUserChange starts a coroutine, so calling this method a second time would
        // register everything again.
        observeAvailabilitySelection()
        observeIsAvailable()
        observeVisibility()
        observeUpdateBanner()
        observeUserChange()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The update banner is composed but hidden until upgradeAvailable emits true, and the
        // warning slot stays hidden until visibilityState says to show it; the availability slot
        // is filled only when its state arrives.
        binding.firstCompose.hide()
        initLayoutUpdateApp()
        binding.thirdCompose.hide()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for building labels, opening the update link and launching the Flutter edition
        // screens after the view exists.
        this.fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ComposeBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Reloads the profile once an edition screen reports a successful result.
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.loadCurrentProfile()
            }
        }

    /**
     * Chooses the icon and width from the outcome: true gives availableResult at 280 dp, false
     * gives unavailableResult at 180 dp; availability is read from the cached view state and is
     * null when no state has been received yet.
     */
    private fun showResultBottomSheet(available: Boolean) {
        val fragment = AvailabilityResultBottomSheetComposeFragment(
            iconRes = if (available) Drawables.availableResult else Drawables.unavailableResult,
            availability = viewModel.availabilityViewState?.availability,
            width = (if (available) 280 else 180).dp,
            delayMillis = resultDismissDelay
        )
        sheetManager.showVisibilityConfirm(parentFragmentManager, fragment)
    }

    /**
     * Falls back on the view model's cached state when no state is passed, which is how
     * observeIsAvailable calls it; if both are null nothing is composed and the slot keeps its
     * previous content.
     */
    fun initLayoutAvailability(
        availabilityViewState: DashboardAvailabilityViewModel.AvailabilityViewState? = null,
        isExpanded: Boolean = false
    ) {
        val state = availabilityViewState ?: viewModel.availabilityViewState
        if (state != null) {
            // Created outside setThemedContent so that toggling it recomposes the card. Each
            // call starts again from isExpanded, so a rebuild after a result always shows the card
            // collapsed.
            val isExpandableUI = mutableStateOf(isExpanded)
            // Built once per call, outside composition, from the current availability and the
            // stored context, then converted to an AnnotatedString for the card title.
            val availabilityLabel = EmailValidator.toStyledText(
                state.availability.getAvailabilityLabel(
                    fragmentContext
                )
            )
                .toAnnotatedString()
            // Replaces whatever the slot showed before, so each call rebuilds the whole card from
            // the given state.
            binding.secondCompose.setThemedContent {
                AvailabilityCardView(
                    type = AppColors.cardBackground,
                    rightIcon = state.availability.getDrawableIndicator(),
                    titleText = availabilityLabel,
                    isNotLast = true,
                    isSelectedBorderNeeded = isExpandableUI.value,
                    callerOnClick = {
                        isExpandableUI.value = !isExpandableUI.value
                    },
                    additionalWidget = {
                        if (state.showButtonReconfirmForSevenDays) {
                            // Shown only when the state asks for it; the tap just starts
                            // confirmAvailability, and this card reacts only when a new state or
                            // result is emitted.
                            DialogButton(
                                getString(AppStrings.confirmForSevenDays),
                                JoyButtonStyle.primarySmallStyle(),
                                Modifier.fillMaxWidth(),
                                {
                                    viewModel.confirmAvailability()
                                },
                                contentPadding = PaddingValues(
                                    start = dimensionResource(AppDimens.spacing),
                                    end = dimensionResource(AppDimens.spacing),
                                    bottom = dimensionResource(AppDimens.spacing)
                                )
                            )
                        }
                    },
                    customWidget = {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(bottom = dimensionResource(AppDimens.spacing))
                        ) {
                            // Exactly one group shows. Each opens the same two sheets,
                            // with labels worded for the current direction.
                            if (state.showActionsMakeUnavailable) {
                                AvailabilityCardViewItem(
                                    getString(AppStrings.updateFrequency)
                                ) {
                                    // Opens the frequency sheet; its validation goes through
                                    // onValidateAvailabilityFrequency.
                                    showFrequencySheet()
                                }
                                AvailabilityCardViewItem(
                                    getString(AppStrings.becomeUnavailable)
                                ) {
                                    // Opens the date sheet; its validation goes through
                                    // onValidateAvailabilityDate.
                                    showCalendarNextAvailabilitySheet()
                                }
                            }
                            if (state.showActionsMakeAvailable) {
                                AvailabilityCardViewItem(
                                    getString(AppStrings.updateAvailabilityDate)
                                ) {
                                    showCalendarNextAvailabilitySheet()
                                }
                                AvailabilityCardViewItem(
                                    getString(AppStrings.becomeAvailable)
                                ) {
                                    showFrequencySheet()
                                }
                            }
                            // Tapping this link only opens the information sheet; it changes no
                            // availability state.
                            val label = AnnotatedString(getString(AppStrings.whyUpdateAvailability))
                            ClickableText(
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .align(
                                        alignment = Alignment.CenterHorizontally,
                                    ),
                                onClick = {
                                    sheetManager.showVisibilityInfo(parentFragmentManager)
                                },
                                text = label,
                                style = TextStyles.caption().copy(color = colorResource(AppColors.linkText))
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Composed once from initViews; a tap on the card body hides the slot for this view, and a
     * later upgradeAvailable emission sets its visibility again.
     */
    fun initLayoutUpdateApp() {
        binding.firstCompose.setThemedContent {
            val label = AnnotatedString(getString(AppStrings.appUpdateBannerTitle))
            AvailabilityCardView(
                type = AppColors.cardBackground,
                leftIcon = Drawables.updateApp,
                titleText = label,
                onCardClick = {
                    binding.firstCompose.hide()
                },
                customWidget = {
                    val buttonLabel = AnnotatedString(getString(AppStrings.updateBannerUpdateButton))
                    val buttonStyle = TextStyles.bodyStrong().copy(color = colorResource(AppColors.updateButtonText))
                    ClickableText(
                        text = buttonLabel,
                        modifier = Modifier.padding(
                            start = dimensionResource(AppDimens.spacing),
                            end = dimensionResource(AppDimens.spacing),
                            bottom = dimensionResource(AppDimens.spacing)
                        ),
                        style = buttonStyle,
                        onClick = {
                            // Opens the update link only when one is known.
                            val url = viewModel.upgradeUrl
                            if (url != null) {
                                // When upgradeUrl is null the button tap has no effect.
                                fragmentContext.openUrl(url)
                            }
                        }
                    )
                }
            )
        }
    }


    /**
     * The observer is attached before loadAppVersion is started, and every emitted Boolean sets
     * the banner slot's visibility directly.
     */
    fun observeUpdateBanner() {
        viewModel.upgradeAvailable.observe(this) {
            binding.firstCompose.updateVisibility(it)
        }
        viewModel.loadAppVersion()
    }

    fun observeAvailabilitySelection() {
        viewModel.availabilityState.observe(this) {
            // Every new availability state rebuilds the card collapsed, dropping any expansion the
            // user had opened.
            initLayoutAvailability(it, false)
        }
    }

    /**
     * Order matters: close the open sheet, rebuild the card from the cached state, then show the
     * result sheet, where the emitted Boolean is true for available.
     */
    fun observeIsAvailable() {
        viewModel.availabilityUpdated.observe(this) {
            dismissBottomSheets()
            initLayoutAvailability(isExpanded = false)
            showResultBottomSheet(it)
        }
    }

    fun observeUserChange() {
        // repeatOnLifecycle collects only while the fragment is at least STARTED, cancels the
        // collection when it stops and restarts it on the next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileStore.userFlow.collect {
                    // The emitted user is ignored; each emission re-reads the availability from
                    // profileStore.profile and hands it to the view model.
                    viewModel.applyAvailability(profileStore.profile.availability)
                }
            }
        }
    }

    fun observeVisibility() {
        // Profiles with a vertical strategy never get this card composed, and the slot is hidden
        // for them whatever the state says.
        viewModel.visibilityState.observe(this) { state ->
            val isVerticalStrategy = profileStore.profile.isVerticalStrategy
            if (isVerticalStrategy.not()) {
                // Created per emission and starting at true, so unlike the availability card this
                // warning card opens expanded each time new state arrives.
                val isExpanded = mutableStateOf(true)
                binding.thirdCompose.setThemedContent {
                    AvailabilityCardView(
                        type = AppColors.cardBackground,
                        leftIcon = Drawables.profileNotVisible,
                        leftIconColor = AppColors.warningIcon,
                        titleText = AnnotatedString(getString(AppStrings.notVisibleProfileTitle)),
                        isNotLast = true,
                        isSelectedBorderNeeded = isExpanded.value,
                        callerOnClick = {
                            isExpanded.value = !isExpanded.value
                        },
                        additionalWidget = {
                            if (state.showAnswerMessagesButton) {
                                DialogButton(
                                    getString(AppStrings.seeMessagesTitle),
                                    JoyButtonStyle.primarySmallStyle(),
                                    Modifier.fillMaxWidth(),
                                    {
                                        sheetManager.dismissVisibilitySheet()
                                    },
                                    contentPadding = PaddingValues(
                                        start = dimensionResource(AppDimens.spacing),
                                        end = dimensionResource(AppDimens.spacing),
                                        bottom = dimensionResource(AppDimens.spacing)
                                    )
                                )
                            }
                        },
                        customWidget = {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = dimensionResource(AppDimens.spacing))
                            ) {
                                // Each edition button launches its Flutter screen through
                                // settingsLauncher, so a RESULT_OK return reloads the current
                                // profile.
                                if (state.showModifyPhotoButton) {
                                    AvailabilityCardViewItem(
                                        getString(AppStrings.addPicture)
                                    ) {
                                        sheetManager.openVisibilityFlutterScreen(
                                            fragmentContext,
                                            settingsLauncher,
                                            FlutterScreen.PROFILE_PHOTO_EDITION
                                        )
                                    }
                                }
                                if (state.showCompleteDescriptionButton) {
                                    AvailabilityCardViewItem(
                                        getString(AppStrings.addDescription)
                                    ) {
                                        sheetManager.openVisibilityFlutterScreen(
                                            fragmentContext,
                                            settingsLauncher,
                                            FlutterScreen.PROFILE_DESCRIPTION_EDITION
                                        )
                                    }
                                }
                                if (state.showDailyRateButton) {
                                    AvailabilityCardViewItem(
                                        getString(AppStrings.showDailyRate)
                                    ) {
                                        sheetManager.openVisibilityFlutterScreen(
                                            fragmentContext,
                                            settingsLauncher,
                                            FlutterScreen.PROFILE_DAILY_RATE_EDITION
                                        )
                                    }
                                }
                                if (state.showCompleteSkillsButton) {
                                    AvailabilityCardViewItem(
                                        getString(AppStrings.completeTags)
                                    ) {
                                        sheetManager.openVisibilityFlutterScreen(
                                            fragmentContext,
                                            settingsLauncher,
                                            FlutterScreen.PROFILE_EXPERTISES_ENTRY_POINT
                                        )
                                    }
                                }
                                // The link passes the view model's current visibilityCauses to the
                                // alerts sheet at tap time, not at composition time.
                                val label = AnnotatedString(getString(AppStrings.profileIsNotVisible))
                                ClickableText(
                                    modifier = Modifier
                                        .padding(vertical = 8.dp)
                                        .align(Alignment.CenterHorizontally),
                                    text = label,
                                    style = TextStyles.caption().copy(color = colorResource(AppColors.linkText)),
                                    onClick = {
                                        sheetManager.showVisibilityAlerts(
                                            parentFragmentManager,
                                            viewModel.visibilityCauses
                                        )
                                    },
                                )
                            }
                        }
                    )
                }
            }
            // Visible only when both hold: for example showLayoutWarningNoVisibility true with
            // isVerticalStrategy false shows the slot, while the same flag with isVerticalStrategy
            // true keeps it hidden.
            binding.thirdCompose.updateVisibility(
                (state.showLayoutWarningNoVisibility && isVerticalStrategy.not())
            )
        }
    }

    /**
     * Shows the loader on the currently stored sheet and starts the update; the sheet stays open
     * until dismissBottomSheets runs on the result or a failure.
     */
    private fun onValidateAvailabilityDate(date: Date) {
        calendarNextAvailabilityBottomSheet.showLoader()
        viewModel.updateUnavailableUntil(date)
    }

    /**
     * Same pattern as the date path: start loading on the stored sheet, then ask the view model to
     * change the availability type.
     */
    private fun onValidateAvailabilityFrequency(type: AvailabilityType) {
        frequencyAvailabilityBottomSheet.startLoading()
        viewModel.updateAvailabilityType(type)
    }

    /**
     * A new sheet is built on every open, preselected with the view model's unavailableUntil, and
     * replaces the stored reference used by the callbacks.
     */
    fun showCalendarNextAvailabilitySheet() {
        calendarNextAvailabilityBottomSheet =
            CalendarNextAvailabilityBottomSheet(
                onValidate = ::onValidateAvailabilityDate,
                selectedDate = viewModel.unavailableUntil
            )
        sheetManager.showVisibilitySheet(
            parentFragmentManager,
            calendarNextAvailabilityBottomSheet
        )
        // The screen-opened event is tracked after the sheet is handed to the navigator.
        viewModel.trackAvailabilityScreenOpened()
    }

    fun showFrequencySheet() {
        // frequencyState is destructured positionally: the first component is the list of items,
        // the second the currently selected type.
        frequencyAvailabilityBottomSheet = FrequencyAvailabilityBottomSheet(
            frequencyItems = viewModel.frequencyState.component1(),
            onValidate = ::onValidateAvailabilityFrequency,
            selectedType = viewModel.frequencyState.component2()
        )
        sheetManager.showVisibilityHelp(parentFragmentManager, frequencyAvailabilityBottomSheet)
        viewModel.trackAvailabilityScreenOpened()
    }

    /**
     * Reloads the profile from outside the fragment; the cards update only through the observers
     * when new state is emitted.
     */
    fun refreshAvailability() {
        viewModel.loadCurrentProfile()
    }

    /**
     * isAdded skips sheets that were never shown or are already gone, and isInitialized skips
     * sheets that were never opened; both can be open in turn, so each is checked on its own.
     */
    private fun dismissBottomSheets() {
        if (::calendarNextAvailabilityBottomSheet.isInitialized && calendarNextAvailabilityBottomSheet.isAdded) {
            calendarNextAvailabilityBottomSheet.finishValidation()
        }

        if (::frequencyAvailabilityBottomSheet.isInitialized && frequencyAvailabilityBottomSheet.isAdded) {
            frequencyAvailabilityBottomSheet.submit()
        }
    }

    /**
     * Falls back on FULL_TIME when no type is selected: for example, a selected type of null with
     * isAvailable true calls updateAvailabilityType(FULL_TIME, true).
     */
    fun updateAvailability(isAvailable: Boolean) {
        val (_, type) = viewModel.frequencyState
        viewModel.updateAvailabilityType(type ?: AvailabilityType.FULL_TIME, isAvailable)
    }
}
