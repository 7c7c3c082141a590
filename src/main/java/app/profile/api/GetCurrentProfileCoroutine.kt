package app.profile.api

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope

/**
 * Holds back the next current-profile call while one is already in progress.
 */
class GetCurrentProfileCoroutine {
  suspend operator fun invoke(scope: CoroutineScope) {
    Timber.d("[Profiles/me] Profile call already in progress, postpone the next call")

    // Blocks the calling thread for 700 ms before returning.
    Thread.sleep(700)
  }
}
