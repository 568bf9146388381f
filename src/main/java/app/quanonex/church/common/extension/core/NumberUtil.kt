package app.quanonex.church.common.extension.core

import android.content.Context
import android.text.format.Formatter
import java.text.NumberFormat

/**
 * The number with exactly [digits] decimals in the default locale, e.g. 12.5 gives "12.50" (or
 * "12,50"); [useGrouping] adds thousands separators.
 */
fun Number.formatWithDigits(digits: Int, useGrouping: Boolean = true): String =
    NumberFormat.getNumberInstance().apply {
        // Setting both bounds to digits pads and rounds together. With 2, the value 3 gives "3.00"
        // and 3.14159 gives "3.14".
        minimumFractionDigits = digits
        maximumFractionDigits = digits
        // Without grouping, 1234.5 with 2 digits gives "1234.50" rather than "1,234.50".
        isGroupingUsed = useGrouping
    }.format(toDouble())

/**
 * An amount in euros with two decimals in the default locale, e.g. "€5,00" or "€0.35".
 */
fun Number.formatAsCurrency(): String = "€" + formatWithDigits(2)

fun Long.formatFileSize(context: Context): String = Formatter.formatFileSize(context, this)

fun Long.formatShortFileSize(context: Context): String = Formatter.formatShortFileSize(context, this)
