package app.profile.api

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Holds back the next current-profile call while one is already in progress.
 */
class GetCurrentProfileCoroutine {
  suspend operator fun invoke(scope: CoroutineScope) {
    Timber.d("[Profiles/me] Profile call already in progress, postpone the next call")

    // Suspends for 700 ms before returning.
    delay(700)
  }
}
