package com.calsalix.lib_restart

/** One summary tier: values from [min] on get [judge]; [grade] 0-3 colours the row. */
data class SummaryItem(val min: Int, val judge: String, val grade: Int) {
    /**
     * Outside the constructor, so it is not part of equals, hashCode or copy.
     */
    var text: String? = null
}

/** The tiers per summary key, ascending, each list starting with a min-0 floor. */
object SummaryStore {
    /**
     * Builds a new list on each call, so every key gets its own items and setting text on one
     * key's row leaves the others untouched.
     */
    private fun attr() = listOf(
        SummaryItem(0, "较差", 0), SummaryItem(4, "普通", 1), SummaryItem(7, "优秀", 2), SummaryItem(10, "顶尖", 3)
    )

    /**
     * Example: a SUM of 90 reaches the 60 tier but not the 100 tier.
     */
    val summaryData: Map<String, List<SummaryItem>> = mapOf(
        "CHR" to attr(), "INT" to attr(), "STR" to attr(), "MNY" to attr(), "SPR" to attr(),
        "AGE" to listOf(SummaryItem(0, "早逝", 0), SummaryItem(40, "中年", 1), SummaryItem(70, "高寿", 2), SummaryItem(100, "百岁", 3)),
        "SUM" to listOf(SummaryItem(0, "平淡", 0), SummaryItem(60, "充实", 1), SummaryItem(100, "精彩", 2), SummaryItem(140, "传奇", 3)),
    )
}
