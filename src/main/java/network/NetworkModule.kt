package network

import app.network.api.NetworkFactory
import app.network.api.TokenAuthenticator
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object NetworkModule {
    /** Qualifier of the Retrofit whose client refreshes the access token on a 401. */
    val authenticated = named("authenticated")

    /** Qualifier of the Retrofit without the authenticator: token calls and the registry. */
    val unauthenticated = named("unauthenticated")

    /**
     * TokenAuthenticator takes the AuthApi of the plain Retrofit, so a refused refresh is not
     * itself sent through the authenticator.
     */
    val module = module {
        single { NetworkFactory() }

        single { TokenAuthenticator(get(), get()) }

        single<Retrofit>(unauthenticated) { get<NetworkFactory>().createRetrofit(get()) }

        single<Retrofit>(authenticated) { get<NetworkFactory>().createAuthenticatedRetrofit(get(), get()) }
    }
}
