/*
 * inflate builds the overlay layout unattached, looks up the two buttons by id and hands them to
 * the private constructor. getRoot returns that inflated root, which the caller adds to a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fentavio.peltedor.R;

/**
 * View binding of res/layout/st_vod_overlay_layout.xml (the replay and next buttons over a finished video).
 */
public final class StVodOverlayLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button replayButton;

    public final Button nextButton;

    private StVodOverlayLayoutBinding(LinearLayout rootView, Button replayButton, Button nextButton) {
        this.rootView = rootView;
        this.replayButton = replayButton;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StVodOverlayLayoutBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML get no LayoutParams.
        View root = inflater.inflate(R.layout.st_vod_overlay_layout, null, false);
        // The root is cast to LinearLayout, so the layout's top element must be one; a missing id
        // leaves that button null.
        return new StVodOverlayLayoutBinding((LinearLayout) root, root.findViewById(R.id.replay_button), root.findViewById(R.id.next_button));
    }
}
