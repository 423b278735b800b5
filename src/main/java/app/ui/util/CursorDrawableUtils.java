/*
 * Changes an EditText's cursor drawable through reflection on private TextView and editor fields.
 * Any exception, such as a field that does not exist under that name, is logged under logTag and
 * then ignored, and the cursor is left as it was.
 */
package app.ui.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public abstract class CursorDrawableUtils {

	public static final String logTag = "c";

	// Tints the cursor through reflection on the private TextView/Editor fields.
	public static void setCursorColor(EditText editText, int color) {
		try {
			Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
			cursorField.setAccessible(true);
			// Reads the current cursor resource id so the tinted drawable is made from the same
			// shape.
			int resId = cursorField.getInt(editText);

			Field editorField = TextView.class.getDeclaredField("mEditor");
			editorField.setAccessible(true);
			Object editor = editorField.get(editText);

			Drawable cursorDrawable = androidx.core.content.ContextCompat.getDrawable(editText.getContext(), resId);
			// SRC_IN keeps the drawable's shape and replaces its colors with the given color.
			cursorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			// Both array entries hold the same tinted drawable.
			Drawable[] drawables = new Drawable[]{cursorDrawable, cursorDrawable};

			Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
			cursorDrawableField.setAccessible(true);
			cursorDrawableField.set(editor, drawables);
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		}
	}

	public static void setCursorResource(EditText editText, int resId) {
		try {
			Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
			cursorField.setAccessible(true);
			// Writes only the resource id field; unlike setCursorColor, it applies no tint.
			cursorField.set(editText, resId);
		} catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		}
	}

}
