package com.calsalix.lib_restart.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calsalix.lib_restart.RestartManager
import com.calsalix.lib_restart.fragment.TalentDrawFragmentRestart

/** Base of the restart pages: inflates [getLayoutId], then runs [initView] and [initData]. */
abstract class RestartBaseFragment : Fragment() {

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun isRestartable() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the data that fills them.
        initView()
        initData()
    }

    override fun onDestroyView() {
        // Every page unregisters here, whether or not it registered, before the view goes away.
        RestartManager.getInstance().unregister(this)
        super.onDestroyView()
    }

    /** Replaces this page by [page] in the same container. */
    fun showPage(page: RestartBaseFragment) {
        // id is the container this fragment was added to. commit is asynchronous, so the new page
        // appears once the transaction runs.
        parentFragmentManager.beginTransaction().replace(id, page).commit()
    }

    /** Starts the next life: back to the talent draw. */
    fun clickRestartNow() = showPage(TalentDrawFragmentRestart())
}
