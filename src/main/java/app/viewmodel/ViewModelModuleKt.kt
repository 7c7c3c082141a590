/*
 * Registers with Koin how to build each screen's view model, so that screens obtain them by type
 * instead of constructing them. Most factories pass Dispatchers.Main as the coroutine dispatcher
 * and the application context from androidContext(). Repositories and services come from get(),
 * which Koin resolves by type from other loaded modules. This module must be passed to startKoin,
 * with androidContext set, before any screen asks for one of these view models, or creation fails
 * at runtime.
 */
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
 * Each viewModel block is a factory that Koin runs lazily on the first request from a
 * ViewModelStoreOwner. The instance then survives configuration changes and is cleared together
 * with its owner.
 */
val module: Module = module {

        viewModel {
            MissionsViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                webviewRepository = get(),
                missionRepository = get(),
                pendingActionRepository = get()
            )
        }

        // Unlike MissionsViewModel, this one takes no context, but it needs the same webview and
        // mission repository types.
        viewModel {
            MissionsSearchViewModel(
                dispatcher = Dispatchers.Main,
                webviewRepository = get(),
                missionRepository = get()
            )
        }

        viewModel {
            ProposalsSearchViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                pendingActionRepository = get()
            )
        }

        // This factory has the widest dependency set here. If any of the six get() types has no
        // definition in a loaded module, Koin throws when this screen first requests the view
        // model, not when the module loads.
        viewModel {
            MissionsDetailViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                webviewRepository = get(),
                missionRepository = get(),
                customerRepository = get(),
                freelancerProfileRepository = get(),
                referentialRepository = get()
            )
        }

        viewModel {
            MissionCancellationViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                missionRepository = get()
            )
        }

        viewModel {
            DailyReportSimpleViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                missionRepository = get(),
                referentialRepository = get()
            )
        }

        viewModel {
            MissionClientAppraisalViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                missionRepository = get(),
                webviewRepository = get()
            )
        }

        viewModel {
            MissionLotHistoryViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                webviewRepository = get()
            )
        }

        // With no constructor arguments, this factory resolves nothing from the container and
        // cannot fail on a missing definition.
        viewModel {
            FixedPriceDetailViewModel()
        }

        viewModel {
            MissionChooseCustomerViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                customerRepository = get()
            )
        }

        viewModel {
            MissionCreateCustomerViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                referentialRepository = get(),
                customerRepository = get()
            )
        }

        // This factory receives only the application context. No dispatcher is injected, so it
        // does not get Dispatchers.Main the way most others do.
        viewModel {
            DayItemEditorViewModel(context = androidContext())
        }


        // This is the only factory that also needs storageService. Otherwise its dependencies
        // match those of DailyReportSimpleViewModel.
        viewModel {
            DailyReportGranularViewModel(
                dispatcher = Dispatchers.Main,
                context = androidContext(),
                appSessionManager = get(),
                missionRepository = get(),
                referentialRepository = get(),
                storageService = get()
            )
        }

        // Like FixedPriceDetailViewModel, this view model is built with no injected dependencies.
        viewModel {
            DescriptionViewModel()
        }

    }
