/*
 * Base fragment that holds a view binding of type T, valid only from when it is set until
 * onDestroyView. Once the view is created, it runs initViews, setupListeners, setupAdapter and
 * observeData in that order.
 */
package com.calvomex.common.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class ObserverFragment<T> : Fragment() {

    private var _binding: T? = null
    /**
     * Reading it while unset throws a NullPointerException from the non-null assertion.
     */
    var binding: T
        get() = _binding!!
        set(b) {
            _binding = b
        }

    lateinit var fragmentContext: Context

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initFragment()
    }

    fun initFragment() {
        setupListeners()
        setupAdapter()
        observeData()
    }

    abstract fun initViews(view: View, savedInstanceState: Bundle?)
    abstract fun setupListeners()
    abstract fun setupAdapter()
    abstract fun observeData()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
