/*
 * Draws a row of page markers for a pager, with at most five slots. A slot is drawn as a plain
 * dot, a small dot, a video icon, or an active pill that shows the text "current/total".
 * onBindViewHolder first sets a static look for the slot. It then attaches a LiveData observer
 * that recomputes the look each time the current page index changes. The ViewHolder keeps that
 * observer so it can be removed before the holder is bound again. When the total is more than
 * five, the five slots act as a sliding window over the pages. replacePages swaps in a new page
 * list and redraws every slot.
 */
package app.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Objects;

import androidx.core.content.ContextCompat;

public final class PageIndicatorAdapter extends RecyclerView.Adapter<PageIndicatorAdapter.PageIndicatorViewHolder> {

    /**
     * Owned jointly with the caller: replacePages changes this list in place instead of replacing
     * the reference.
     */
    public final ArrayList<String> pages;
    /**
     * Emits the index of the page on screen, starting at zero; when hasVideo is true, that index
     * counts the video slot as well.
     */
    public final LiveData<Integer> positionLive;
    public final boolean hasVideo;
    public final AppCompatActivity activity;

    public PageIndicatorAdapter(ArrayList<String> arrayList, LiveData<Integer> positionLive, boolean hasVideo, AppCompatActivity appCompatActivity) {
        this.pages = arrayList;
        this.positionLive = positionLive;
        this.hasVideo = hasVideo;
        this.activity = appCompatActivity;
    }

    /**
     * Clears before copying, so passing the same list object that is already stored leaves the
     * list empty; a null argument keeps the old pages but still redraws.
     */
    public final void replacePages(ArrayList<String> arrayList) {
        if (arrayList != null) {
            ArrayList<String> arrayList2 = pages;
            if (arrayList2 != null) {
                arrayList2.clear();
            }
            ArrayList<String> arrayList3 = pages;
            if (arrayList3 != null) {
                arrayList3.addAll(arrayList);
            }
        }


        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Examples: with 3 pages and a video there are 4 slots; with 7 pages there are 5; with 5
        // pages and a video there are still 5, because the extra video slot is only added below
        // five pages.
        ArrayList<String> arrayList = pages;
        if (arrayList == null) {
            return 0;
        }
        if (arrayList.size() < 5 && hasVideo) {
            return pages.size() + 1;
        }
        return pages.size() <= 5 ? pages.size() : 5;
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PageIndicatorViewHolder pageIndicatorViewHolder, int position) {
        // This look is only a starting point; the observer attached below replaces it when
        // LiveData delivers a value.
        if (hasVideo && position == 1) {
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.VISIBLE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
        } else {
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.VISIBLE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
        }

        // The observer is bound to the activity lifecycle and captures the position of this bind.
        // It runs again for every new page value until this holder is bound again or the activity
        // is destroyed.
        if (pageIndicatorViewHolder.observer != null) {
            positionLive.removeObserver(pageIndicatorViewHolder.observer);
        }
        // Runs on every page change, and also for the latest value as soon as the activity is
        // active. It uses the position from this bind, not the holder's current position.
        pageIndicatorViewHolder.observer = it->{
            ArrayList<String> arrayList = pages;
            // A null page list makes this throw NullPointerException, so the observer stops
            // instead of counting slots.
            Objects.requireNonNull(arrayList != null ? Integer.valueOf(arrayList.size()) : null);
            // The total shown in the text counts the video as one page: 4 images plus a video
            // reads as "x/5".
            int intValue = arrayList.size();
            if (hasVideo) {
                intValue = arrayList.size() + 1;
            }

            ContextCompat.getColor(pageIndicatorViewHolder.itemView.getContext(), com.app.sugarcosmetics.R.color.white);
            ContextCompat.getColor(pageIndicatorViewHolder.itemView.getContext(), com.app.sugarcosmetics.R.color.black);

            // With more than five pages, the five slots form a moving window. The first two and
            // the last two pages each have a fixed slot of their own, and every other page uses
            // the middle slot. In every branch of this block the video icon is hidden, even at
            // position 1.
            if (intValue > 5) {
                // Page index 0 makes slot 0 the active pill, showing "1/total".
                if (it == null || it.intValue() != 0 || position != 0) {
                    // Page index 1 makes slot 1 the active pill, showing "2/total".
                    if (it == null || it.intValue() != 1 || position != 1) {
                        // Any page from index 2 up to total minus 3 is shown in the middle slot;
                        // with 8 pages and index 4, slot 2 reads "5/8".
                        if (it.intValue() <= 1 || it.intValue() > intValue - 3 || position != 2) {
                            // The second-to-last and last pages map to slots 3 and 4. With 8
                            // pages, index 6 shows "7/8" in slot 3 and index 7 shows "8/8" in slot
                            // 4. In every other case, the edge slots 0 and 4 become small dots and
                            // the other slots stay plain dots.
                            if (it.intValue() == intValue - 2 && position == 3) {
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                                ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                            } else if (it.intValue() == intValue - 1 && position == 4) {
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                                ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                            } else if (position == 0 || position == 4) {
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.VISIBLE);
                            } else {
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.VISIBLE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
                                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                            }
                        } else {
                            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                            ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                            ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                        }
                    } else {
                        ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                        ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                        ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                        ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                        ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                    }
                } else {
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                    ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                }
            } else if (it != null && position == it.intValue()) {
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.VISIBLE);
                ((TextView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorActive)).setText((it.intValue() + 1) + "/" + intValue);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
            } else {
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.GONE);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.VISIBLE);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
                ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                // With five or fewer pages, slot 1 goes back to the video icon whenever it is not
                // the active slot. With 3 pages and a video (total 4) and index 2, slot 2 reads
                // "3/4" and slot 1 keeps the icon.
                if (hasVideo && position == 1) {
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.videoIndicatorLayout)).setVisibility(View.VISIBLE);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.pageIndicatorLayout)).setVisibility(View.GONE);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutActive)).setVisibility(View.GONE);
                    ((MaterialCardView) pageIndicatorViewHolder.itemView.findViewById(R.id.PageIndicatorLayoutSmall)).setVisibility(View.GONE);
                }
            }
        };
        // The activity is the lifecycle owner, so the observer is not tied to this row's view.
        // That is why the earlier removeObserver call is needed when a holder is bound again.
        positionLive.observe(activity, pageIndicatorViewHolder.observer);

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PageIndicatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pageindicator, viewGroup, false);
        return new PageIndicatorViewHolder(inflate);
    }

    /**
     * Holds one slot's views and the observer from its most recent bind.
     */
    public static final class PageIndicatorViewHolder extends RecyclerView.ViewHolder {
        public final View pageIndicator;
        public final ImageView videoIndicator;
        /**
         * Set on each bind and removed at the start of the next bind of this holder; it stays null
         * until the first bind.
         */
        Observer<Integer> observer;


        public PageIndicatorViewHolder(View view) {
            super(view);
            this.pageIndicator = view.findViewById(R.id.pageIndicator);
            this.videoIndicator = (ImageView) view.findViewById(R.id.videoIndicator);
        }
    }


}
