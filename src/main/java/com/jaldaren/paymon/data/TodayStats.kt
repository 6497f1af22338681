/*
 * Room maps a query result's count and total columns onto this class.
 */
package com.jaldaren.paymon.data

import androidx.room.ColumnInfo

data class TodayStats(
    @ColumnInfo(name = "count") val count: Int,
    @ColumnInfo(name = "total") val total: Double
)
