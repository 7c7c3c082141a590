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
 * Each factory gives every injection a new instance; MainViewModel is bound with viewModel {}.
 * OnboardingViewModel and MainViewModel receive Dispatchers.IO, the others Dispatchers.Main.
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
