/*
 * Converts dp to pixels using the display density and rounds the result: 10 dp at density 1.5
 * gives 15 px.
 */
package app.ui.util;

import android.content.Context;
import android.util.TypedValue;

public abstract class DimensionUtils {

	public static int dpToPx(int dp, Context context) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}

}
