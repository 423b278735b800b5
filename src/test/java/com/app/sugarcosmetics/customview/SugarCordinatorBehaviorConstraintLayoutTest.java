/*
 * Checks that the custom constraint layout, once placed in a CoordinatorLayout, carries
 * CustomMoveUpBehavior as its coordinator behavior.
 */
package com.app.sugarcosmetics.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.coordinatorlayout_behavior.CustomMoveUpBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SugarCordinatorBehaviorConstraintLayoutTest {

    @Test
    public void liftsAboveSnackbarsInCoordinatorLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms the app's resources are loaded before views are built from this context.
        assertEquals("Sugar", context.getString(R.string.app_name));

        CoordinatorLayout parent = new CoordinatorLayout(context);
        SugarCordinatorBehaviorConstraintLayout child =
                new SugarCordinatorBehaviorConstraintLayout(context, Robolectric.buildAttributeSet().build());
        parent.addView(child);
        // CoordinatorLayout resolves each child's layout params, including a default behavior,
        // during measure. The behavior is therefore read only after this exact 400 by 800 pass.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        assertTrue(params.getBehavior() instanceof CustomMoveUpBehavior);
    }
}
