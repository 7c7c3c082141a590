/*
 * Starts the screens of the signup flow. Each method builds an intent with its own task flags and
 * starts it from the given context. Most of the calls that take a context clear the back stack.
 * The home screen's class is injected through the constructor rather than referenced here. The
 * methods that take an AppCompatActivity also set the enter and exit transition.
 */
package com.calvomex.features.profile.signup

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionActivity
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionPreviewActivity
import com.calvomex.app.R.anim as TransitionAnimations

class SignupViewModel(private val homeActivityClass: Class<*>) {
    fun openWelcome(context: Context) {
        context.startActivity(
            SignupCreateAccountWelcomeActivity.createIntent(
                context,
            ).apply {
                // NEW_TASK together with CLEAR_TASK empties the current task, so the welcome
                // screen becomes its only activity and back leaves the app.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            },
        )
    }

    fun openCreateProfile(context: Context) {
        // No flags are set, so the profile screen is pushed on top of the caller and back returns
        // to it.
        context.startActivity(SignupCreateProfileActivity.createIntent(context))
    }

    fun openHome(context: AppCompatActivity) {
        context.startActivity(
            Intent().apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // setClass builds an explicit intent from the injected class, so the home
                // destination is chosen by whoever constructs this object.
                setClass(context, homeActivityClass)
            },
        )
        // Must follow startActivity to apply to that transition, which is why this method takes an
        // AppCompatActivity rather than a plain Context.
        context.overridePendingTransition(
            TransitionAnimations.ENTER,
            TransitionAnimations.EXIT,
        )
    }

    fun openCompletionPreview(context: AppCompatActivity) {
        context.startActivity(
            SignupCreateProfileCompletionPreviewActivity.newIntent(context).apply {
                // No CLEAR_TOP here. CLEAR_TASK already clears the whole task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            },
        )
        context.overridePendingTransition(
            TransitionAnimations.ENTER,
            TransitionAnimations.EXIT,
        )
    }

    /**
     * No transition override is applied, so the platform default animation is used.
     */
    fun openCompletion(context: Context) {
        val intent = SignupCreateProfileCompletionActivity.createIntent(context)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        context.startActivity(intent)
    }
}
