/*
 * Base activity with a fixed onCreate order: view model setup, content view from the binding,
 * intent handling, then views, data and listeners.
 */
package common.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T : Any> : AppCompatActivity() {
    lateinit var binding: T

    abstract fun initListeners()

    abstract fun initViewModel()

    abstract fun initData()

    abstract fun initViews()

    abstract fun handleIntent(savedInstanceState: Bundle?, intent: Intent)

    private fun setUp() {
        initViews()
        initData()
        initListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // initViewModel must already have assigned binding, or reading the lateinit throws; T must
        // be a ViewBinding for this cast to succeed.
        setContentView((binding as ViewBinding).root)
        handleIntent(savedInstanceState, intent)
        setUp()
    }
}
