package base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the Compose screens that set their own content: [handleIntent] builds the screen from the
 * launch intent, then [setupObservers] and [setupFailureObserver] attach to the view model.
 */
abstract class BaseComposeActivity : AppCompatActivity() {

    private lateinit var context: Context

    abstract fun handleIntent(savedInstanceState: Bundle?, extras: Intent)

    abstract fun setupObservers()

    abstract fun setupFailureObserver()

    /** The context the screen's helpers use: [activity] itself. */
    fun setupBase(activity: AppCompatActivity) {
        context = activity
    }

    fun getContext(): Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(savedInstanceState, intent)
        setupObservers()
        setupFailureObserver()
    }
}
