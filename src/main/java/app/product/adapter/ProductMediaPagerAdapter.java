/*
 * Builds the pages of a ViewPager from image URLs and, when a video URL is present, one looping
 * video page. instantiateItem maps each pager position to an image index or to the video, and
 * createImageView or createVideoView inflates the page and adds it. destroyItem removes the page
 * along with the video page's LiveData observer. Because getItemPosition reports every page as
 * gone, all pages are rebuilt after updateImages.
 */
package app.product.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.sugarcosmetics.R;
import com.bumptech.glide.Glide;
import zoom.ImageZoom;

import java.util.ArrayList;
import java.util.Objects;


/**
 * Pager of product images with an optional video page. When videoUrl is non-empty the video sits at
 * position 1, or at position 0 when there are no images, and the image pages around it are
 * re-indexed in instantiateItem.
 */
public final class ProductMediaPagerAdapter extends PagerAdapter {
    public AppCompatActivity activity;
    public final ArrayList<String> imageUrls;
    /**
     * Pause signal from the host: true pauses the video and false plays it. It may be null, in
     * which case the video starts only when tapped.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> videoPageState;
    public final String videoUrl;
   /**
    * Chooses which of the two volume buttons is shown. Only Boolean.TRUE selects the product-page
    * button, so null behaves like false.
    */
   public final Boolean isProductPage;
    /**
     * One mute flag is shared by both volume buttons, so a tap on either flips the same state.
     * Each prepared player starts silent and sets this flag back to muted.
     */
    public boolean muted;
    public ProductMediaPagerAdapter(AppCompatActivity activity, ArrayList<String> imageUrls, androidx.lifecycle.MutableLiveData<Boolean> videoPageState, String videoUrl, Boolean isProductPage) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.videoPageState = videoPageState;
        this.videoUrl = videoUrl;
       this.isProductPage = isProductPage;
        muted = true;
    }
    // With a video, one extra page is shown at position 1
    @Override
    public int getCount() {
        // Example: three images and a video give 4 pages, an empty list with a video gives 1, and
        // a null image list gives 0 even when a video is set.
        return imageUrls != null ? (videoUrl != null && !videoUrl.isEmpty() ? imageUrls.size() + 1 : imageUrls.size()) : 0 ;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view1 ;

            // Without a video, pager positions are used directly as image indices.
            if(videoUrl == null || videoUrl.isEmpty()){
                System.out.println("ProductAdapter: " + position+ ' ' + position+ ' ' + (imageUrls != null ? imageUrls.size() : null));
                view1 = createImageView(position,container);
            } else if(position == 1 || (imageUrls != null && imageUrls.isEmpty())){
                System.out.println("ProductAdapter Test 1: " + videoUrl);
                view1 = createVideoView(position,container);
            } else {
                // Positions after the video shift down by one. With three images, page 0 is image
                // 0, page 2 is image 1 and page 3 is image 2.
                int newPos = position < 1 ? position : position - 1;
                System.out.println("ProductAdapter: " + newPos+ ' ' + position+ ' ' + (imageUrls != null ? imageUrls.size() : null));
                view1 = createImageView(newPos,container);
            }

        return view1;
    }
    public final View createImageView(int position, ViewGroup container) {
        // instantiateItem only passes indices below the list's size, so this lookup stays in
        // range.
        String imageUrl = imageUrls != null ? imageUrls.get(position) : null;
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_single_product, container, false);
        Resources res;
        if((activity) != null) {
            res = (activity).getResources();
            if(res != null) {
                res.getDisplayMetrics();
            }
        }
        AppCompatImageView imageView = view.findViewById(R.id.imageview_single_product);
        System.out.println("Image: " + imageUrl);
        // Corners are rounded by the four_dp dimension in pixels, and the image is kept out of
        // Glide's memory cache. The placeholder shows until the load finishes.
        Glide.with(view.getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(view.getContext().getResources().getDimensionPixelSize(R.dimen.four_dp)))).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(imageView);
        new ImageZoom.Builder(activity).target(imageView).register();
        // The page is added to the container before it is returned, and isViewFromObject matches
        // pages by identity with this returned view.
        container.addView(view);
        return view;
    }

    /**
     * Replaces the contents of the caller's list in place, because imageUrls is final. A null
     * argument leaves the list unchanged but still notifies. Since getItemPosition returns
     * POSITION_NONE, every current page, the video page included, is destroyed and built again.
     */
    public final void updateImages(ArrayList<String> strings){
        if(strings != null) {
            if(imageUrls!= null){
                imageUrls.clear();
            }
            if(imageUrls!= null){
                imageUrls.addAll(strings);
            }
    }
        notifyDataSetChanged();
    }

    public final View createVideoView(int position, ViewGroup container) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_product_video, container, false);
        final VideoView videoView = view.findViewById(R.id.videoView);
        final ProgressBar progressBar = view.findViewById(com.app.sugarcosmetics.R.id.progressBar);
        final ImageView volumeView = view.findViewById(R.id.videoView_volume);
        final ImageView volumeViewProductPage = view.findViewById(R.id.volumeForProductPage);
        videoView.setVideoPath(videoUrl);
        System.out.println("isProductPage: " + isProductPage);
        // Objects.equals treats a null flag as not the product page.
        if (Objects.equals(isProductPage, Boolean.TRUE)){
            volumeView.setVisibility(View.GONE);
            volumeViewProductPage.setVisibility(View.VISIBLE);

        } else {
            volumeView.setVisibility(View.VISIBLE);
            volumeViewProductPage.setVisibility(View.GONE);
        }
        // The volume listeners are attached only once the player is prepared, because they need
        // the MediaPlayer. Until then this method gives the volume buttons no click listener.
        videoView.setOnPreparedListener((MediaPlayer mp) -> {
                volumeView.setOnClickListener((View it) -> {
                    // Flips the shared muted flag, shows the matching icon and sets both channels
                    // to full or zero volume.
                    if (this.muted) {
                        this.muted = false;
                        volumeView.setImageResource(R.drawable.ic_streaming_unmute);
                        mp.setVolume(1.0f, 1.0f);
                    } else {
                        this.muted = true;
                        volumeView.setImageResource(R.drawable.ic_streaming_mute);
                        mp.setVolume(0.0f, 0.0f);
                    }
                });
                volumeViewProductPage.setOnClickListener((View it) -> {
                    if (this.muted) {
                        this.muted = false;
                        volumeViewProductPage.setImageResource(R.drawable.ic_streaming_unmute);
                        mp.setVolume(1.0f, 1.0f);
                    } else {
                        this.muted = true;
                        volumeViewProductPage.setImageResource(R.drawable.ic_streaming_mute);
                        mp.setVolume(0.0f, 0.0f);
                    }
                });
            // Playback starts silent on every preparation, and the flag and icons are set to muted.
            mp.setVolume(0.0f, 0.0f);
            this.muted = true;
            volumeView.setImageResource(R.drawable.ic_streaming_mute);
            volumeViewProductPage.setImageResource(R.drawable.ic_streaming_mute);
            // The spinner is hidden once the player is prepared, and the info listener shows it
            // again while buffering.
            progressBar.setVisibility(View.GONE);
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int screenWidth = videoView.getWidth();
            int screenHeight = videoView.getHeight();
        });
        androidx.lifecycle.MutableLiveData<Boolean> pageState = this.videoPageState;
            if (pageState != null) {
                AppCompatActivity activity1 = this.activity;
                if (activity1 != null) {
                    // The observer is tied to the activity's lifecycle and is removed when this
                    // page is destroyed. A true value pauses the video and a false value starts it.
                    androidx.lifecycle.Observer<Boolean> observer = it -> {
                        System.out.println("ShowVideoPageState: " + it);
                        if (it) {
                            if (videoView.isPlaying()) {
                                videoView.pause();
                            }
                        } else {
                            videoView.start();
                        }
                    };
                    pageState.observe(activity1, observer);
                    // The observer is stored under the videoView id so destroyItem can find and
                    // unregister this page's observer. Image pages carry no such tag.
                    view.setTag(R.id.videoView, observer);
                }
            }
            videoView.setOnCompletionListener((MediaPlayer mp) -> {
                // Restarting on completion makes the video loop.
                mp.start();
            });
            videoView.setOnInfoListener((MediaPlayer  mp, int what, int extra) -> {
                // Info codes 3 and 702 hide the spinner and 701 shows it. Any other code also
                // hides it, and every code is reported as handled by returning true.
                switch (what) {
                    case 3: {
                        progressBar.setVisibility(View.GONE);
                        return true;
                    }
                    case 701: {
                        progressBar.setVisibility(View.VISIBLE);
                        return true;
                    }
                    case 702: {
                        progressBar.setVisibility(View.GONE);
                        return true;
                    }
                }
                progressBar.setVisibility(View.GONE);
                return true;
            });
            // Tapping the video toggles between pause and play.
            videoView.setOnClickListener((View it) -> {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            });
            container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Only video pages hold an Observer in this tag, so for image pages only the view is
        // removed.
        Object observer = ((View) obj).getTag(R.id.videoView);
        if (observer instanceof androidx.lifecycle.Observer && videoPageState != null) {
            videoPageState.removeObserver((androidx.lifecycle.Observer<Boolean>) observer);
        }
        container.removeView((View)obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object any) {
        return view == any;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every page is reported as changed, so notifyDataSetChanged destroys and recreates all
        // pages rather than keeping the existing ones.
        return POSITION_NONE;
    }


}
