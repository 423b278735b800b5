/*
 * Maps the R.layout ids of the ten video-library layouts to local codes 1 through 10. The static
 * block fills this table before any call, and every lookup below works on those codes.
 * getDataBinder turns a layout id and its inflated root into a binding after checking the root's
 * tag. getLayoutId goes the other way, from a tag to an R.layout id, by reflection.
 * convertBrIdToString finds a BR field's name by its value. Ids outside the table give null or 0
 * rather than an error.
 */
package com.velsalin.fireworklibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.databinding.FwActivityWebClientBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentDetailinfoBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentProductBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwFragmentImaViewBindingImpl;
import com.velsalin.fireworklibrary.databinding.FwLiveActionButtonsBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackVideoStatusBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackVideoToolsBindingImpl;

/**
 * The video library's binding mapper: turns an inflated video-library layout (its root tagged
 * "layout/<name>_0") into its binding. The app's mapper lists it among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get answers 0 for an absent key, so 0 can only
     * mean a layout outside this table.
     */
    private static final int LAYOUT_FWACTIVITYWEBCLIENT = 1;
    private static final int LAYOUT_FWFRAGMENTFIREWORKPLAYER = 2;
    private static final int LAYOUT_FWFRAGMENTIMAVIEW = 3;
    private static final int LAYOUT_FWPLAYBACKITEMVIDEOFIT = 4;
    private static final int LAYOUT_FWPLAYBACKITEMVIDEOFULLBLEED = 5;
    private static final int LAYOUT_FWPLAYBACKVIDEOTOOLS = 6;
    private static final int LAYOUT_FWPLAYBACKVIDEOSTATUS = 7;
    private static final int LAYOUT_FWLIVEACTIONBUTTONS = 8;
    private static final int LAYOUT_FWFRAGMENTDETAILINFO = 9;
    private static final int LAYOUT_FWFRAGMENTPRODUCT = 10;

    /**
     * Sized for the ten layouts; the keys are R.layout values and the values are the codes above.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_activity_web_client, LAYOUT_FWACTIVITYWEBCLIENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_firework_player, LAYOUT_FWFRAGMENTFIREWORKPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_ima_view, LAYOUT_FWFRAGMENTIMAVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_item_video_fit, LAYOUT_FWPLAYBACKITEMVIDEOFIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_item_video_full_bleed, LAYOUT_FWPLAYBACKITEMVIDEOFULLBLEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_video_tools, LAYOUT_FWPLAYBACKVIDEOTOOLS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_playback_video_status, LAYOUT_FWPLAYBACKVIDEOSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_live_action_buttons, LAYOUT_FWLIVEACTIONBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_detailinfo, LAYOUT_FWFRAGMENTDETAILINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fw_fragment_product, LAYOUT_FWFRAGMENTPRODUCT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout from another module finds no entry and gets 0, so this mapper returns null for
        // it instead of throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The root's tag names the layout it was inflated from; without a tag the layout cannot be
        // checked, so this throws.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_FWACTIVITYWEBCLIENT:
                // For fw_activity_web_client the only accepted tag is
                // "layout/fw_activity_web_client_0"; any other tag, such as one from a different
                // layout inflated under this id, throws IllegalArgumentException.
                if ("layout/fw_activity_web_client_0".equals(tag)) {
                    return new FwActivityWebClientBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_activity_web_client is invalid. Received: " + tag);
            case LAYOUT_FWFRAGMENTFIREWORKPLAYER:
                if ("layout/fw_fragment_firework_player_0".equals(tag)) {
                    return new FwFragmentFireworkPlayerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_fragment_firework_player is invalid. Received: " + tag);
            case LAYOUT_FWPLAYBACKITEMVIDEOFIT:
                if ("layout/fw_playback_item_video_fit_0".equals(tag)) {
                    return new FwPlaybackItemVideoFitBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_playback_item_video_fit is invalid. Received: " + tag);
            case LAYOUT_FWPLAYBACKITEMVIDEOFULLBLEED:
                if ("layout/fw_playback_item_video_full_bleed_0".equals(tag)) {
                    return new FwPlaybackItemVideoFullBleedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_playback_item_video_full_bleed is invalid. Received: " + tag);
            case LAYOUT_FWPLAYBACKVIDEOTOOLS:
                if ("layout/fw_playback_video_tools_0".equals(tag)) {
                    return new FwPlaybackVideoToolsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_playback_video_tools is invalid. Received: " + tag);
            case LAYOUT_FWPLAYBACKVIDEOSTATUS:
                if ("layout/fw_playback_video_status_0".equals(tag)) {
                    return new FwPlaybackVideoStatusBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_playback_video_status is invalid. Received: " + tag);
            case LAYOUT_FWLIVEACTIONBUTTONS:
                if ("layout/fw_live_action_buttons_0".equals(tag)) {
                    return new FwLiveActionButtonsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_live_action_buttons is invalid. Received: " + tag);
            case LAYOUT_FWFRAGMENTDETAILINFO:
                if ("layout/fw_fragment_detailinfo_0".equals(tag)) {
                    return new FwFragmentDetailinfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_fragment_detailinfo is invalid. Received: " + tag);
            case LAYOUT_FWFRAGMENTPRODUCT:
                if ("layout/fw_fragment_product_0".equals(tag)) {
                    return new FwFragmentProductBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_fragment_product is invalid. Received: " + tag);
            // Code 3, fw_fragment_ima_view, is the only table value without its own case, so
            // default handles it; codes outside the table were already turned away above.
            default:
                if ("layout/fw_fragment_ima_view_0".equals(tag)) {
                    return new FwFragmentImaViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fw_fragment_ima_view is invalid. Received: " + tag);
        }
    }

    /** The several-roots form: none of the library's layouts has a merge root. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no root to bind and gives null; otherwise only the first view
        // is passed on.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A tag such as "layout/fw_fragment_product_0" qualifies: it starts with "layout/" (seven
        // characters) and its last underscore, before "0", lies at index 7 or later.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            // Cuts out the layout name between the prefix and the last underscore,
            // "fw_fragment_product" in the example, and reads the R.layout field of that name.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
            // An existing R.layout field still gives 0 unless the layout is one of this mapper's
            // ten.
            return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Scans every public field of BR and returns the name of the first whose int value equals
        // localId; null when none matches.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // A field whose value cannot be read ends the whole search with null rather than
                // skipping to the next field.
                return null;
            }
        }
        return null;
    }
}
