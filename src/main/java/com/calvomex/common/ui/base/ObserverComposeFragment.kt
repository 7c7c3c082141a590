/*
 * Base fragment whose view-created hook calls initViews and then, through initFragment,
 * setupListeners before observeData. It keeps no binding, and its destroy hook only defers to the
 * parent.
 */
package com.calvomex.common.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class ObserverComposeFragment : Fragment() {

    lateinit var fragmentContext: Context

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initFragment()
    }

    fun initFragment() {
        setupListeners()
        observeData()
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    abstract fun setupListeners()
    abstract fun observeData()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
