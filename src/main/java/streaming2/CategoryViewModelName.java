/*
 * Returns a fixed, fully qualified view-model class name for the key provider.
 */
package streaming2;

public abstract class CategoryViewModelName {

    public static String className() {
        return "com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel";
    }

}
