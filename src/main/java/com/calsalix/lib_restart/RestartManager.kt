package com.calsalix.lib_restart

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.netease.nimlib.nativelib.PageHelper
import org.greenrobot.eventbus.EventBus

/** Holds the talents, the properties of the current life and the tasks run on them. */
class RestartManager private constructor() {

    val talentManager = TalentManager()
    val lifeProperty = LifeProperty()
    val taskManager = TaskManager()

    fun register(subscriber: Any) {
        // EventBus throws when a subscriber registers twice, so a page that is already registered
        // is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) = EventBus.getDefault().unregister(subscriber)

    fun post(event: Any) = EventBus.getDefault().post(event)

    companion object {
        private val instance = RestartManager()
        // Indexed by grade, so a grade outside 0-3 throws.
        private val GRADE_COLORS = intArrayOf(
            R.color.restart_grade0, R.color.restart_grade1, R.color.restart_grade2, R.color.restart_grade3
        )

        @JvmStatic
        fun getInstance() = instance

        /** Fills [view] with its grade's colour; a selected one gets a border too. */
        @JvmStatic
        fun applyTalentStyle(view: View, selected: Boolean, grade: Int) {
            val context = view.context
            view.background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, GRADE_COLORS[grade]))
                // The stroke width is in pixels, not dp.
                if (selected) setStroke(6, ContextCompat.getColor(context, R.color.restart_selected))
            }
        }
    }
}

/** The talent pool and the talents chosen for the current life. */
class TalentManager {
    /**
     * Keyed by the id as a string. If ids repeat, associateBy keeps the last talent with that id.
     */
    val allTalents: Map<String, TalentData> = TalentData.ALL.associateBy { it.id.toString() }
    var selectedTalents: List<RestartItem> = ArrayList()
}

/** The attributes of the current life. */
class LifeProperty {
    private val attrs = HashMap<String, Any>()

    fun getAttr(key: String): Any? = attrs[key]

    fun setAttr(key: String, value: Any) {
        attrs[key] = value
    }

    fun clear() = attrs.clear()
}

/** Runs a named task on a life: SUMMARY keeps the highest values and the total, END clears the life. */
class TaskManager {
    fun run(task: String, property: LifeProperty) {
        // END clears every attribute, highs and SUM included. Any other task name does nothing.
        when (task) {
            "SUMMARY" -> {
                var sum = 0
                for (key in arrayOf("AGE", "CHR", "INT", "STR", "MNY", "SPR")) {
                    // Keeps the larger of the recorded high ("H" + key) and the current value, so
                    // a high never goes down.
                    val high = maxOf(PageHelper.toInt(property.getAttr("H$key")), PageHelper.toInt(property.getAttr(key)))
                    property.setAttr("H$key", high)
                    // Age counts half and every other attribute counts double. Example: AGE 80
                    // plus five attributes at 5 gives 40 + 5 × 10 = 90.
                    sum += if (key == "AGE") high / 2 else high * 2
                }
                // SUM is rebuilt from the highs on every run, not added to the previous SUM.
                property.setAttr("SUM", sum)
            }
            "END" -> property.clear()
        }
    }
}
