package format

import kotlin.math.roundToInt

/** A discount share for the "(N% Off)" labels: rounded to a whole percent. */
object PercentFormatter {
    @JvmStatic
    fun format(percent: Double): String = percent.roundToInt().toString()
}
