package com.calsalix.lib_restart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State shared by the restart pages of one activity. */
class LifeViewModel : ViewModel() {
    val store = HashMap<String, Any>()
    val chosenTalents = MutableLiveData<List<RestartItem>>()

    /**
     * Zero while no retry count is stored or the stored value is not an Int.
     */
    fun getRetryCount() = store["RETRY_COUNT"] as? Int ?: 0
}

/** Posted to end this life and start the next. */
class RestartEvent
