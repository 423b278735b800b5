/*
 * Provides one shared DiffUtil callback for wishlist entries. Two entries count as the same item
 * when the ids of their first variants match. Their contents count as unchanged when the two
 * response bodies are equal by equals().
 */
package app.adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody;
import com.app.sugarcosmetics.entity.wishlist_v2.Variants;

import java.util.ArrayList;
import java.util.Objects;

public abstract class WishListDiffUtil {
    /**
     * Created once and shared; the getter returns this same instance.
     */
    public static final DiffUtil.ItemCallback<GetWishListResponseBody> diffCallback = new DiffUtil.ItemCallback<GetWishListResponseBody>() {
        @Override
        public boolean areContentsTheSame(GetWishListResponseBody oldItem, GetWishListResponseBody newItem) {
            // Depends entirely on how GetWishListResponseBody defines equals().
            return Objects.equals(oldItem, newItem);
        }

        // Compares the ids of the first variants of both items
        @Override
        public boolean areItemsTheSame(GetWishListResponseBody oldItem, GetWishListResponseBody newItem) {
            Variants oldVariant;
            ArrayList<Variants> oldVariants = oldItem.getVariants();
            // A null or empty variants list or a null first entry gives a null id instead of throwing.
            Long oldId = (oldVariants == null || oldVariants.isEmpty() || (oldVariant = oldVariants.get(0)) == null) ? null : oldVariant.getId();
            // Built the same way as the old id: a null or empty list, or a null first variant,
            // gives a null id.
            Long newId = null;
            ArrayList<Variants> newVariants = newItem.getVariants();
            if (newVariants != null && !newVariants.isEmpty()) {
                Variants newVariant = newVariants.get(0);
                if (newVariant != null) {
                    newId = newVariant.getId();
                }
            }
            // Two entries that both lack a first-variant id count as the same item, because two
            // nulls are equal.
            return Objects.equals(oldId, newId);
        }
    };

    /**
     * Returns the shared callback, for example to pass to a ListAdapter.
     */
    public static final DiffUtil.ItemCallback<GetWishListResponseBody> getDiffCallback() {
        return diffCallback;
    }
}
