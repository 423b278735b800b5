/*
 * Lets start and cancel go ahead as usual, leaving subclasses to implement only interceptEnd.
 */
package app.ui.util;

import android.view.View;

public abstract class DefaultAnimationCallback implements AnimationUtils.AnimationCallback {

	@Override
	public boolean interceptCancel(View anchor) {
		return false;
	}

	@Override
	public boolean interceptStart(View anchor) {
		return false;
	}

}
