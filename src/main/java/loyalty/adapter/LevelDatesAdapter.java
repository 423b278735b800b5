/*
 * Renders a timeline of levels and their dates in a RecyclerView. getItemViewType returns the
 * position, so onCreateViewHolder receives the position as the view type and uses it to choose a
 * layout: a first-row layout, then left layouts for even positions and right layouts for odd ones,
 * each with an "end" variant for the last row. onBindViewHolder picks the views to fill by the
 * holder's class, writing the level name and the level date reformatted from "yyyy-MM-dd" to "E dd
 * MMM yyyy". Since every position has its own view type, RecyclerView only reuses a holder for the
 * same position.
 */
package loyalty.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.loyality.Level_dates;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import holders.FirstEndViewHolder;
import holders.FirstViewHolder;
import holders.LeftEndViewHolder;
import holders.RightEndViewHolder;

import kotlin.jvm.internal.Intrinsics;

import holders.LeftViewHolder;
import holders.RightViewHolder;

public final class LevelDatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * May be null; getItemCount then reports zero rows, so neither create nor bind runs.
   */
  public final ArrayList<Level_dates> levels;
  public final int viewTypeOne;
  public final int viewTypeTwo;
  public final int viewTypeThree;
  public final int viewTypeFour;
  public final int viewTypeFive;
  public final int viewTypeSix;

  public LevelDatesAdapter(ArrayList<Level_dates> arrayList) {
    super();
    this.levels = arrayList;

    this.viewTypeOne = 1;
    this.viewTypeTwo = 2;
    this.viewTypeThree = 3;
    this.viewTypeFour = 4;
    this.viewTypeFive = 5;
    this.viewTypeSix = 6;
  }

  @Override
  public int getItemCount() {
    ArrayList<Level_dates> arrayList = this.levels;
    if (arrayList != null) {
      int count = arrayList.size();
      return count;
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    try {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");

      int i = position;
      // get throws IndexOutOfBoundsException if the list shrinks without the adapter being
      // notified.
      Level_dates level_dates = (levels != null) ? levels.get(i) : null;
      // The holder class fixes which view ids exist: first and first-end rows use the plain ids,
      // left rows the "_left" ids, and right rows the "_right" ids.
      if (viewHolder instanceof FirstViewHolder) {
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        // A null date string makes parse throw NullPointerException, and text that does not match
        // "yyyy-MM-dd" throws the checked ParseException; the catch below passes both on.
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);
        // Without an explicit Locale, the day name ("E") and month abbreviation ("MMM") follow the
        // device's default locale.
        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date)).setText(dname);

      } else if (viewHolder instanceof FirstEndViewHolder) {

        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);
        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date)).setText(dname);

      } else if (viewHolder instanceof LeftViewHolder) {
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_left)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);

        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date_left)).setText(dname);
      } else if (viewHolder instanceof LeftEndViewHolder) {
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_left)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);

        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date_left)).setText(dname);

      } else if (viewHolder instanceof RightViewHolder) {

        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_right)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);

        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date_right)).setText(
            dname);
      } else if (viewHolder instanceof RightEndViewHolder) {
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_right)).setText(
            level_dates != null ? level_dates.getLevel() : null);
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(
            level_dates != null ? level_dates.getLevel_date() : null);

        SimpleDateFormat sdf2 = new SimpleDateFormat("E dd MMM yyyy");
        String dname = sdf2.format(d);
        ((TextView) viewHolder.itemView.findViewById(R.id.textview_level_date_right)).setText(
            dname);
      }
    } catch (Throwable throwable) {
      // rethrow throws the original throwable itself, so this throw statement only satisfies the
      // compiler, and checked ParseException escapes without a throws clause.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast to T is erased at runtime, so no ClassCastException occurs and the throwable keeps
    // its real type.
    throw (T) th;
  }

  // Each position is its own view type: the first item, then alternating left (even) and
  // right (odd) items; the last item uses the matching "end" layout.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    RecyclerView.ViewHolder viewHolder = null;
    // Position 0 when the list has more than one row; a null list also lands here, since the inner
    // test is then false.
    if (viewType == 0
        && ((levels != null) && (((levels.size() - 1) == viewType) ? true : false)) == false) {

      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.adapter_layout_first, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026out_first, parent, false)");
      viewHolder = new FirstViewHolder(view);

    } else {
      // Position 0 of a one-row list, where the first row is also the last; for size 1, size - 1
      // == 0 selects the first-end layout.
      if (viewType == 0
          && ((levels != null) && (((levels.size() - 1) == viewType) ? true : false)) == true) {

        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adapter_layout_first_end, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026first_end, parent, false)");
        viewHolder = new FirstEndViewHolder(view);

      } else {
        // Even positions after the first go left. For a list of size 4: 0 is first, 1 right, 2
        // left, and 3 right-end because 3 == size - 1.
        if (viewType % 2 == 0 && viewType != 0) {
          if (((levels != null) && (((levels.size() - 1) == viewType) ? true : false)) == false) {

            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_left, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026yout_left, parent, false)");
            viewHolder = new LeftViewHolder(view);

          } else {

            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_left_end, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026_left_end, parent, false)");
            viewHolder = new LeftEndViewHolder(view);

          }
        } else {
          // Reached only for odd positions, since position 0 is always handled by the two branches
          // above.
          if (((levels != null) && (((levels.size() - 1) == viewType) ? true : false)) == false) {

            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_right, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026ayout_right,parent,false)");
            viewHolder = new RightViewHolder(view);

          } else {

            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_right_end, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026t_right_end,parent,false)");
            viewHolder = new RightEndViewHolder(view);

          }
        }
      }


    }
    // Never null: position 0 falls into one of the first two branches, and the remaining even and
    // odd positions into the left and right branches.
    return viewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position makes each row its own view type, which is how onCreateViewHolder
    // learns the position.
    return position;
  }
}
