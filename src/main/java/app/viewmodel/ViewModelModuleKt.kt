package app.viewmodel

import com.calvomex.features.mission.MissionsViewModel
import com.calvomex.features.mission.activitytracker.DailyReportGranularViewModel
import com.calvomex.features.mission.activitytracker.DailyReportSimpleViewModel
import com.calvomex.features.mission.activitytracker.DayItemEditorViewModel
import com.calvomex.features.mission.cancellation.MissionCancellationViewModel
import com.calvomex.features.mission.clientappraisal.MissionClientAppraisalViewModel
import com.calvomex.features.mission.details.MissionsDetailViewModel
import com.calvomex.features.mission.details.fixedpricedetails.FixedPriceDetailViewModel
import com.calvomex.features.mission.lothistory.MissionLotHistoryViewModel
import com.calvomex.features.mission.newmission.MissionChooseCustomerViewModel
import dailyreport.compose.DescriptionViewModel
import app.mission.newmission.MissionCreateCustomerViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import garraro.MissionsSearchViewModel
import garraro.ProposalsSearchViewModel

/**
 * Each viewModel block registers a factory that Koin runs only when a screen first asks for that
 * ViewModel. The instance then lives in that owner's ViewModelStore, so a configuration change
 * reuses it instead of rebuilding it. Every get() is resolved at that moment, so a missing
 * definition shows up as a runtime exception when the screen opens, not at startup.
 */
val module: Module = module {

        viewModel {
            MissionsViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                appContext = androidContext(),
                customerService = get(),
                saleOpportunityMissionSuggestionService = get(),
                configurationService = get()
            )
        }

        viewModel {
            MissionsSearchViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                missionService = get(),
                configurationService = get()
            )
        }

        viewModel {
            ProposalsSearchViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                proposalService = get(),
                configurationService = get()
            )
        }

        viewModel {
            MissionsDetailViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                appContext = androidContext(),
                customerService = get(),
                missionService = get(),
                sharedPreferences = get(),
                saleOpportunityMissionSuggestionService = get(),
                timeSheetService = get(),
                gLocalPdfViewerService = get()
            )
        }

        viewModel {
            MissionCancellationViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                missionService = get(),
                cancellationRequestService = get()
            )
        }

        viewModel {
            DailyReportSimpleViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                timeSheetService = get(),
                timeSheetRatingService = get(),
                configurationService = get(),
                missionService = get()
            )
        }

        viewModel {
            MissionClientAppraisalViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                timeSheetRatingService = get(),
                timeSheetService = get(),
                configurationService = get()
            )
        }

        viewModel {
            MissionLotHistoryViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                lotService = get(),
                missionService = get()
            )
        }

        viewModel {
            // Built with no dependencies, so creating it never depends on other definitions.
            FixedPriceDetailViewModel()
        }

        viewModel {
            MissionChooseCustomerViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                configurationService = get (),
                localizedMissionDataByCustomerAndSocietyService = get()
            )
        }

        viewModel {
            MissionCreateCustomerViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                configurationService = get(),
                customerService = get(),
                localizedMissionDataByCustomerAndSocietyService = get(),
                majorRemoteConfigType = get()
            )
        }

        viewModel {
            DayItemEditorViewModel(appCtx = androidContext())
        }


        viewModel {
            DailyReportGranularViewModel(
                ioCoroutineDispatcher = Dispatchers.IO,
                appContext = androidContext(),
                timeSheetService = get(),
                timeSheetRatingService = get(),
                configurationService = get(),
                missionService = get()
            )
        }

        viewModel {
            DescriptionViewModel()
        }

    }
