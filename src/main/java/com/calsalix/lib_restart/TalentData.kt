package com.calsalix.lib_restart

/** One talent; [grade] 0 (common) to 3 (rarest). */
data class TalentData(val id: Int, val name: String, val description: String, val grade: Int) {

    /**
     * The name and the description are joined by a full-width colon.
     */
    fun displayText() = "$name：$description"

    companion object {
        /** The talent pool, at least one per grade. */
        val ALL = listOf(
            TalentData(1, "早起", "每天醒得很早", 0),
            TalentData(2, "爱笑", "心情常常不错", 0),
            TalentData(3, "好奇", "什么都想试试", 0),
            TalentData(4, "勤奋", "做事肯下功夫", 1),
            TalentData(5, "健壮", "很少生病", 1),
            TalentData(6, "聪颖", "学东西很快", 2),
            TalentData(7, "富足", "家里不缺钱", 2),
            TalentData(8, "天选", "运气好得出奇", 3),
        )
    }
}

/** One drawn talent; each draw is its own item, so equal talents stay apart. */
class RestartItem(val talent: TalentData)

/** Grade factors that the draw multiplies into the base rarity. */
object TalentStats {
    // per type: from this value on, these grade factors (the highest threshold reached wins)
    private val adjust = mapOf(
        "TIMES" to listOf(10 to mapOf(2 to 2), 30 to mapOf(2 to 3, 3 to 2), 60 to mapOf(2 to 5, 3 to 3)),
        "achievement" to listOf(20 to mapOf(3 to 2), 50 to mapOf(2 to 2, 3 to 3)),
    )

    /**
     * The last threshold that the value reaches wins, so each list must be in ascending order.
     * Example: TIMES 45 gives {2:3, 3:2}. An unknown type or a value below the first threshold
     * gives an empty map.
     */
    fun getAdjust(type: String, value: Int): Map<Int, Int> =
        adjust[type]?.lastOrNull { value >= it.first }?.second ?: emptyMap()
}
