/*
 * Sets intensities on color items and treats any value outside 0 to 100 as invalid. For example,
 * take three items, intensities [50, 150] and a default of 80. applyIntensities gives 50, 80, 80.
 * applyValidIntensities sets the first item to 50 and leaves the other two unchanged.
 */
package app.template;

import app.makeup2.MakeupData;

import java.util.List;

public abstract class IntensityUtils {

    public static void applyDefaultIntensity(final Iterable<MakeupData.ColorItem> itemList, final int defaultVal) {
        for (final MakeupData.ColorItem item : itemList) {
            if (item.getIntensity() < 0 || item.getIntensity() > 100) {
                item.setIntensity(defaultVal);
            }
        }
    }

    public static void applyIntensities(final List<MakeupData.ColorItem> itemList, final List<Integer> intensityList, final int defaultVal) {
        for (int i = 0; i < itemList.size(); ++i) {
            final MakeupData.ColorItem item = itemList.get(i);
            final int intensity = i < intensityList.size() ? intensityList.get(i) : defaultVal;
            item.setIntensity(intensity);
        }
        // This pass catches both out-of-range list values and out-of-range default values.
        applyDefaultIntensity(itemList, defaultVal);
    }

    public static void applyValidIntensities(final List<MakeupData.ColorItem> itemList, final List<Integer> intensityList) {
        // Stops at the shorter of the two lists.
        for (int i = 0; i < intensityList.size() && i < itemList.size(); ++i) {
            Integer intensity = intensityList.get(i);
            if (intensity < 0 || intensity > 100) {
                continue;
            }
            final MakeupData.ColorItem item = itemList.get(i);
            item.setIntensity(intensity);
        }
    }
}
