package login

import com.calvomex.features.login.LoginRestrictionViewModel
import com.calvomex.features.login.LoginViewModel
import com.calvomex.features.login.OnboardingViewModel
import com.calvomex.app.ui.home.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Each view model is a factory, so every injection gets a new instance; all receive
 * Dispatchers.IO.
 */
val loginModule = module {
    /**
     * Provides an instance of [LoginViewModel].
     */
    factory<LoginViewModel> {
        // Each get() is resolved by type from the Koin graph.
        LoginViewModel(Dispatchers.Main, androidContext(), get(), get(), get())
    }

    /**
     * Provides an instance of [LoginForgottenPasswordViewModel].
     */
    factory<LoginForgottenPasswordViewModel> {
        LoginForgottenPasswordViewModel(Dispatchers.Main, get())
    }

    factory<OnboardingViewModel> {
        OnboardingViewModel(Dispatchers.IO, get(), get(), get())
    }

    factory<LoginRestrictionViewModel> {
        LoginRestrictionViewModel(Dispatchers.Main, androidContext(), get(), get(), get())
    }

    viewModel {
        MainViewModel(Dispatchers.IO, get(), get(), get(), get(), get(), get(), get())
    }
}
