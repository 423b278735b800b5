package app.collection;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.collection.Banner;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows collection banners as pages. Each page view carries its Banner and position as tags for
 * the shared click listener.
 */
public final class BannerPagerAdapter extends PagerAdapter {
    public final ArrayList<Banner> banners;
    public final View.OnClickListener clickListener;
    public final String dateFormatPattern;

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // obj is the page View that instantiateItem returned, so it is removed directly.
        viewGroup.removeView((View) obj);
        // A timer page's countdown ends with the page; instantiateItem starts a new one.
        Object timer = ((View) obj).findViewById(R.id.textViewCollectionBannerTimer).getTag();
        if (timer != null) ((BannerCountdownTimer) timer).cancel();
    }

    @Override
    public int getCount() {
        ArrayList<Banner> arrayList = banners;
        // A null list gives zero pages.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Integer num;
        DisplayMetrics displayMetrics = null;
        Context context = viewGroup.getContext();
        Resources resources = context != null ? context.getResources() : null;
        if (resources != null) {
            displayMetrics = resources.getDisplayMetrics();
        }
        if (displayMetrics != null) {
            num = Integer.valueOf(displayMetrics.widthPixels);
        } else {
            num = null;
        }
        if (num != null) {
            num.intValue();
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false; the page is added to viewGroup explicitly below.
        View inflate = inflater.inflate(R.layout.adapter_collection_banner, viewGroup, false);
        View view = inflate;
        ArrayList<Banner> arrayList2 = banners;
        Banner banner = arrayList2 != null ? arrayList2.get(i) : null;
        Glide.with(viewGroup.getContext()).load(banner != null ? banner.getSrc() : null).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into((ImageView) view.findViewById(R.id.imageViewCollectionBanner));
        System.out.println("Collection Banner: " + (banner != null ? banner.getSrc() : null));
        Integer timerEnable = banner != null ? banner.isTimerEnable() : null;
        // The timer shows only when isTimerEnable is exactly 1. Null or any other value hides it.
        if (timerEnable == null || timerEnable.intValue() != 1) {
            ((LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer)).setVisibility(View.VISIBLE);
            int sdkInt = Build.VERSION.SDK_INT;
            // The gradient foreground is applied only above API 23.
            if (sdkInt > Build.VERSION_CODES.M) {
                ((ImageView) view.findViewById(R.id.imageViewCollectionBanner)).setForeground(viewGroup.getContext().getResources().getDrawable(R.drawable.banner_gradient));
            }
            CharSequence offerText = banner != null ? banner.getOfferText() : null;
            // Null or empty offer text leaves the layout's own text.
            if (!(offerText == null || offerText.length() == 0)) {
                ((TextView) view.findViewById(R.id.textViewOffer)).setText(banner != null ? banner.getOfferText() : null);
            }
            // The quoted 'Z' is a literal, so the zone it names, UTC, is set on the format; the end
            // is then compared with the current time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatPattern);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date endDate;
            Date startDate;
            try {
                // banner cannot be null here: this branch needs isTimerEnable to be 1.
                endDate = simpleDateFormat.parse(banner.getEndTime());
                startDate = simpleDateFormat.parse(banner.getStartTime());
            } catch (ParseException e) {
                // A malformed timestamp hides the timer.
                ((LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer)).setVisibility(View.GONE);
                endDate = null;
            }
            // Counts the time left from now until the end. With the end 2.5 hours from now this
            // gives 9,000,000 ms, shown as 02:30:00.
            if (endDate != null) startCountdown(endDate.getTime() - System.currentTimeMillis(), (TextView) view.findViewById(R.id.hours), (LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer));
        }
        view.setTag(R.string.tag_banner, banner);
        view.setTag(R.string.tag_position, i);
        view.setOnClickListener(clickListener);
        // The page is added here and returned, so isViewFromObject can match it against obj.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page belongs to obj only when it is the very same instance.
        if (view == obj) {
            return true;
        }
        return false;
    }

    /**
     * With a null list nothing is appended, but the pager is still told of a change.
     */
    public final void addBanners(ArrayList<Banner> arrayList) {
        ArrayList<Banner> arrayList2 = banners;
        if (arrayList2 != null) {
            arrayList2.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    public final void startCountdown(long millis, TextView textView, View view) {
        // A new timer is created each time a timer page is built; destroyItem cancels it by this tag.
        view.setTag(new BannerCountdownTimer(millis, textView, view).start());
    }

    public BannerPagerAdapter(ArrayList<Banner> arrayList, View.OnClickListener onClickListener) {
        banners = arrayList;
        clickListener = onClickListener;
        // Both timestamps must match this pattern exactly, including the milliseconds and the
        // trailing Z.
        dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    }
}
