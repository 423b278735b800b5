/*
 * Builds vertical translation animations: one ObjectAnimator on a view's translationY, or an
 * AnimatorSet that moves several views over the same range together.
 */
package ui.compat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class TranslationAnimators {
    public static ObjectAnimator createTranslationAnimator(float from, float to, View view) {
        // Animates translationY from "from" to "to", in pixels relative to the view's laid-out
        // position.
        return ObjectAnimator.ofFloat((Object)view, "translationY", new float[]{from, to});
    }

    public static AnimatorSet createTranslationSet(float from, float to, View[] views) {
        AnimatorSet animatorSet = new AnimatorSet();
        // An empty array yields an empty set, which is valid to start.
        if (views.length == 0) {
            return animatorSet;
        }
        // The first view's animator is played, and every other one is attached with "with", so all
        // of them start at the same moment.
        AnimatorSet.Builder builder = animatorSet.play((Animator)TranslationAnimators.createTranslationAnimator(from, to, views[0]));
        int count = views.length;
        for (int i = 1; i < count; ++i) {
            builder.with((Animator)TranslationAnimators.createTranslationAnimator(from, to, views[i]));
        }
        return animatorSet;
    }
}
