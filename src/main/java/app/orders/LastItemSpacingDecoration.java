/*
 * Adds spacing around horizontal list items: ten_dp on the right, top and bottom of each item, and
 * twenty on the right of the last one. The last index is fixed when the decoration is constructed.
 */
package app.orders;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import kotlin.jvm.internal.Intrinsics;

public final class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
   public Integer lastPosition;

   public LastItemSpacingDecoration(Integer itemCount) {
      // The count is turned into an index, so 4 items give lastPosition 3. A null count stays
      // null, and then every item gets the ten_dp right offset.
      this.lastPosition = itemCount;
      Integer position = this.lastPosition;
      if (position != null) {
         position = position - 1;
      } else {
         position = null;
      }

      // The stored value does not follow later changes to the adapter's item count unless this
      // public field is reassigned.
      this.lastPosition = position;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
      // For an item count of 0, lastPosition is -1, which equals RecyclerView.NO_POSITION. A view
      // with no adapter position would then get the wider offset.
      int childAdapterPosition = parent.getChildAdapterPosition(view);
      Integer last = this.lastPosition;
      float rightOffset;
      if (last != null && last == childAdapterPosition) {
         rightOffset = view.getResources().getDimension(R.dimen.dimen_twenty);
      } else {
         rightOffset = view.getResources().getDimension(R.dimen.ten_dp);
      }

      // The left edge keeps the zero that the base getItemOffsets sets.
      outRect.right = (int)rightOffset;
      outRect.top = (int)view.getResources().getDimension(R.dimen.ten_dp);
      outRect.bottom = (int)view.getResources().getDimension(R.dimen.ten_dp);
   }
}
