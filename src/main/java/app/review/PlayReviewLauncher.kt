/*
 * Runs the Play in-app review flow in two asynchronous steps. requestReviewFlow obtains a
 * ReviewInfo, and only on success does launchReviewFlow show the flow over the given activity. A
 * failure at either step reaches onErrorMessage as the string form of the task's exception. A
 * successful finish calls nothing back.
 */
package app.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class PlayReviewLauncher : ReviewLauncher {
    override fun launch(activity: Activity, onErrorMessage: (message: String) -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            reviewFlow(manager, activity, onErrorMessage, task)
        }
    }

    private fun reviewFlow(
        manager: ReviewManager,
        activity: Activity,
        onErrorMessage: (message: String) -> Unit,
        task: Task<ReviewInfo>,
    ) {
        // Only a successful request supplies the ReviewInfo that launchReviewFlow needs.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { finishedTask ->
                onComplete(onErrorMessage, finishedTask)
            }
        } else {
            onErrorMessage(task.exception.toString())
        }
    }

    private fun onComplete(onErrorMessage: (message: String) -> Unit, finishedTask: Task<Void>) {
        if (!finishedTask.isSuccessful) {
            onErrorMessage(finishedTask.exception.toString())
        }
    }
}
