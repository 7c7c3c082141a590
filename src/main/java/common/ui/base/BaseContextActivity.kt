/*
 * Base activity that stores itself as context in onCreate, passes the intent and saved state to
 * subclasses, then initialises views before data.
 */
package common.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseContextActivity : AppCompatActivity() {
    lateinit var context: Context

    protected abstract fun initData()

    protected abstract fun initViews()

    protected abstract fun handleIntent(savedInstanceState: Bundle?, intent: Intent)

    private fun setUp() {
        initViews()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before handleIntent so subclasses can use context from there on.
        context = this
        handleIntent(savedInstanceState, intent)
        setUp()
    }
}
