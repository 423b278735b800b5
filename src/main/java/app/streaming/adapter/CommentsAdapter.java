/*
 * Binds streaming comments to list rows. Each row shows the author's name and initials, the text,
 * the like count, a relative posted time, a like button and an expandable replies section. Reply
 * taps reach the activity through view tags. Like taps record analytics and send a like request
 * through the view model. Tapping to load replies asks the view model for them, observes its
 * replies LiveData against the activity lifecycle, and fills a nested RepliesAdapter from one
 * shared replies list. A shared MutableLiveData of positions clears the long-press highlight of
 * the matching row. updateComments swaps lists through a DiffUtil pass, and removeComment drops
 * one row in place.
 */
package app.streaming.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest;
import com.app.sugarcosmetics.entity.sugar_streaming.Comments;
import com.app.sugarcosmetics.entity.sugar_streaming.Replies;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel;

import androidx.core.content.ContextCompat;

import analytics.AnalyticsTracker3;

import session.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import viewholders.SimpleViewHolder;

public final class CommentsAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    /**
     * The constructor stores the caller's list reference as given, so removeComment also changes
     * that list; updateComments replaces the reference.
     */
    public List<Comments> comments;
    public OnCommentClickListener commentClickListener;
    public OnCommentLongClickListener longClickListener;
    public final SugarStreamingCommentsActivity activity;
    public View.OnClickListener clickListener;
    /**
     * One list shared by every row's reply adapter; each replies load clears and refills it, so
     * the latest load's replies replace any shown earlier.
     */
    public final ArrayList<Replies> replies;
    public final String videoId;
    public final String influencerId;
    public final String influencerName;
    public final String reelsTitle;
    public final SugarStreamingCommentsViewModel viewModel;
    /**
     * Holds the adapter built by the most recent replies load.
     */
    public RepliesAdapter replyAdapter;
    public String pendingReply = "";
    /**
     * The observer most recently registered by observeReplies, kept so the next tap can remove it
     * first.
     */
    private Object repliesObserver;
    /**
     * Positions posted here are checked by each bound row's observer to clear that row's
     * highlight.
     */
    public androidx.lifecycle.MutableLiveData<Integer> tobeDeletedComment;

    /**
     * Only stores references. viewModel, activity and tobeDeletedComment are used without null
     * checks during binding and clicks.
     */
    public CommentsAdapter(SugarStreamingCommentsActivity context, List<Comments> commentsList,
                    View.OnClickListener clickListener, OnCommentLongClickListener longClickListener,
                    OnCommentClickListener commentClickListener, SugarStreamingCommentsViewModel viewModel, String videoId, String influencerId, String influencerName, String reelsTitle, androidx.lifecycle.MutableLiveData<Integer> tobeDeletedComment) {
        this.activity = context;
        this.comments=commentsList;
         this.clickListener = clickListener;
         this.longClickListener = longClickListener;
         this.commentClickListener = commentClickListener;
         this.viewModel = viewModel;
         this.videoId = videoId;
         replies = new ArrayList<>();
         this.influencerId = influencerId;
         this.influencerName = influencerName;
         this.reelsTitle = reelsTitle;
         this.tobeDeletedComment = tobeDeletedComment;
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnCommentClickListener{
        void onCommentClicked(int position);
    }
    /**
     * Receives the adapter position of a long-pressed row.
     */
    public interface OnCommentLongClickListener{
        void onCommentLongClicked(int position);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row view itself.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sugar_streaming_comment, parent, false);
         return  new SimpleViewHolder(view);
    }

    /**
     * The position must be within comments, or List.remove throws IndexOutOfBoundsException, and
     * the list must be mutable. notifyItemRemoved animates just that row, and rows below shift up
     * by one.
     */
    public final void removeComment(int position)
    {
        comments.remove(position);
        notifyItemRemoved(position);
    }

    public final void updateComments(List<Comments> list)
    {
        // The diff is computed while this.comments still holds the old list, so DiffUtil sees both
        // lists.
        CommentsDiffCallback diffUtil = new CommentsDiffCallback(this.comments,list);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtil);
        // The field is swapped before dispatch so that binds triggered by the dispatched updates
        // read the new list.
        this.comments = list;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return comments!=null ? comments.size() : 0;
    }

    // Describes how long ago the comment was posted, e.g. "5 min ago" or "2 months ago".
    public final String formatPostedAt(String pattern)
    {
        // Stays empty when the post falls on another day and is not before now.
        String parsedDate = "";
        try
        {
            // The input is parsed in UTC only to get its calendar day. That day is compared with
            // today's date in the device's default zone.
            TimeZone utc = TimeZone.getTimeZone("UTC");
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat currentSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat currentSystemDate = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = currentSystemDate.format(new Date());
            sdf.setTimeZone(utc);
            Date date = sdf.parse(pattern);
            sdf.applyPattern("dd/MM/yyyy");
            String formattedPostedDate = sdf.format(date);
            // Now is formatted and parsed back to drop milliseconds. dt2 is the same input parsed
            // in the default zone and is used only for the before-now check.
            Date currentTime = Calendar.getInstance().getTime();
            String output = currentSDF.format(currentTime);
            SimpleDateFormat fm= new SimpleDateFormat();
            fm.applyPattern("dd/MM/yyyy HH:mm:ss");
            Date dt =fm.parse(output);
            Date dt2=fm.parse(pattern);

            // On the same day, elapsed time picks the unit.
            if (formattedPostedDate.equals(currentDate))
            {
                Date endTime = Calendar.getInstance().getTime();
                String currentTimeFormatted = currentSDF.format(endTime);
                SimpleDateFormat fmt= new SimpleDateFormat();
                fmt.applyPattern("dd/MM/yyyy HH:mm:ss");
                Date currentTimeDateType =fmt.parse(currentTimeFormatted);
                Date endTimeDateType = new Date();
                Date startTimeDateType =fmt.parse(pattern);

                //seconds
                long elapsedSeconds = (currentTimeDateType.getTime() - startTimeDateType.getTime()) / 1000;
                // Integer division truncates each unit. For example, posted 10:00:00 with now
                // 10:05:30 gives 330 s, 5 min, 0 h and 0 days, so the text is "5 min ago".
                long elapsedMinutes = elapsedSeconds / 60;
                long elapsedHours = elapsedMinutes / 60;
                long elapsedDays = elapsedHours / 24;

                // The tests are strictly greater than 1, so exactly one hour falls through. For
                // example, 90 min gives 1 hour, which is not under 60 min, so the text is "1 hours
                // ago".
                if(elapsedDays > 1){
                    parsedDate = elapsedDays + " days ago";
                }else if(elapsedHours > 1){
                    parsedDate = elapsedHours + " hours ago";
                }else{
                    // Under 60 seconds, for example 45 s, shows "Just now".
                    if(elapsedSeconds < 60)
                    {
                        parsedDate = "Just now";
                    }
                    else if(elapsedMinutes < 60)
                        parsedDate = elapsedMinutes + " min ago";
                    else
                    {
                        parsedDate = elapsedHours + " hours ago";
                    }
                }

            }
            else
            {
                parsedDate = "";
                // Only a post before the current time gets text here; a later time keeps the empty
                // string.
                if (dt2.before(dt)) {
                    Date endTime = Calendar.getInstance().getTime();
                    String currentTimeFormatted = currentSDF.format(endTime);
                    SimpleDateFormat fmt = new SimpleDateFormat();
                    fmt.applyPattern("dd/MM/yyyy HH:mm:ss");
                    Date currentTimeDateType = fmt.parse(currentTimeFormatted);
                    Date endTimeDateType = new Date();
                    Date startTimeDateType = fmt.parse(pattern);

                    //seconds
                    long elapsedSeconds = (currentTimeDateType.getTime() - startTimeDateType.getTime()) / 1000;
                    long elapsedHours = elapsedSeconds / 60 / 60;
                    long elapsedDays = elapsedHours / 24;

                    // Larger units are tried first: years, then months, then whole days, else
                    // hours. Posted 10 Jan with now 20 Mar of the same year gives 0 years and 2
                    // months, so the text is "2 months ago".
                    if (YearsCount(startTimeDateType, currentTimeDateType) >= 1)
                        parsedDate = YearsCount(startTimeDateType, currentTimeDateType) + " year ago";
                    else if (MonthsCount(startTimeDateType, currentTimeDateType) >= 1)
                        parsedDate = MonthsCount(startTimeDateType, currentTimeDateType) + " months ago";
                    else if (elapsedDays >= 1)
                        parsedDate =  elapsedDays + " days ago";
                    else
                        parsedDate = elapsedHours + " hours ago";
                }
            }
        }
        catch (Throwable thrown) {
            // A ParseException from input not in dd/MM/yyyy HH:mm:ss form propagates unchanged to
            // the caller.
            throw sneakyThrow(thrown);
        }
        return parsedDate;
    }

    /**
     * Creates a new Calendar each call, in the default time zone with a US locale, so field reads
     * use that zone.
     */
    public final Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Counts whole months from the year, month and day-of-month fields. Created 10 Jan with current
     * 20 Mar gives 2, and created 20 Feb with current 10 Mar gives 0.
     */
    public final int MonthsCount(Date createdDate, Date currentDate) {

        Calendar c1 = toCalendar(createdDate);
        Calendar c2 = toCalendar(currentDate);
        int diff = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);

        if (c1.get(Calendar.DATE) > c2.get(Calendar.DATE)){
            diff--;
        }
        return diff;
    }

    /**
     * Whole years, reduced by one when the current month and day come earlier in the year than the
     * created ones. Created 15 Jun with current 10 Jun two years later gives 2 - 1 = 1.
     */
    public final int YearsCount(Date createdDate, Date currentDate) {

        Calendar c1 = toCalendar(createdDate);
        Calendar c2 = toCalendar(currentDate);
        int diff = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);

        if (c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH) || (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DATE) > c2.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // These values are captured at bind time and are used later by the like handler, so a tap
        // sees the row as it was bound.
        Comments comment = comments.get(position);
        String customerName = comment.getCustomerName();
        String text = comment.getText();
        Integer likesCount = comment.getLikesCount();
        Integer repliesCount = comment.getRepliesCount();
        String postedAt = comment.getPostedAt();
        Boolean isLiked = comment.isLiked();

        ((TextView)holder.itemView.findViewById(R.id.textview_user_name)).setText(customerName);
        ((TextView)holder.itemView.findViewById(R.id.textview_comment)).setText(text);
        ((TextView)holder.itemView.findViewById(R.id.textview_likes)).setText(likesCount + " likes");

        // A name containing a space always splits into at least two pieces. The -1 limit keeps
        // empty pieces, so "Ann  Lee" with two spaces gives ["Ann", "", "Lee"] and the initials
        // "A".
        if (customerName != null && customerName.contains(" ")) {
            String[] names = customerName.split(" ", -1);
            String firstInitial = names[0].length() > 0 ? String.valueOf(names[0].charAt(0)) : "";
            String secondInitial = names[1].length() > 0 ? String.valueOf(names[1].charAt(0)) : "";
            ((TextView)holder.itemView.findViewById(R.id.textview_user_short_name)).setText(firstInitial + secondInitial);

            String getUserInitial = firstInitial + "" + secondInitial;

        } else {
            ((TextView)holder.itemView.findViewById(R.id.textview_user_short_name)).setText(customerName != null && !customerName.isEmpty() ? String.valueOf(customerName.charAt(0)) : "");
        }

        // The count is auto-unboxed here, so each comment needs a non-null replies count.
        if(repliesCount > 0)
            ((RelativeLayout)holder.itemView.findViewById(R.id.layout_all_replies)).setVisibility(View.VISIBLE);
        else
            ((RelativeLayout)holder.itemView.findViewById(R.id.layout_all_replies)).setVisibility(View.GONE);

        ((TextView)holder.itemView.findViewById(R.id.textview_reply)).setOnClickListener(activity);
        ((TextView)holder.itemView.findViewById(R.id.textview_reply)).setTag(R.string.tag_comment_reply, comment);
        ((TextView)holder.itemView.findViewById(R.id.textview_reply)).setTag(R.string.tag_comment_reply_position, position);
        ((ImageView)holder.itemView.findViewById(R.id.imageview_like)).setOnClickListener(activity);
        ((ImageView)holder.itemView.findViewById(R.id.imageview_like)).setTag(R.string.tag_comment_like, comment);
        ((ImageView)holder.itemView.findViewById(R.id.imageview_like)).setOnClickListener(new View.OnClickListener() {
            // Replaces the activity listener set on the like image just before, so this handler
            // alone runs on a tap; the comment tag set there stays.
            @Override
            public void onClick(View view) {
                // The position is read at tap time because the row may have moved since binding.
                // NO_POSITION means the row is not in the adapter's data, so the tap is ignored.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION)
                    return;
                String vid = String.valueOf(comments.get(currentPosition).getVideoId());
                String cid = String.valueOf(comments.get(currentPosition).getCommentId());
                String custid = String.valueOf(comments.get(currentPosition).getCustomerId());
                String userId = UserSession.INSTANCE.getCustomerId();

                // The bind-time isLiked decides the display. An unliked comment shows the selected
                // icon and count + 1 at once, for example 4 likes becomes "5 likes". A null
                // isLiked skips this block.
                if(Boolean.FALSE.equals(isLiked)) {
                    AnalyticsTracker3.INSTANCE.trackCommentLike(String.valueOf(customerName), String.valueOf(custid), String.valueOf(text), String.valueOf(likesCount), influencerName, influencerId, reelsTitle, vid, String.valueOf(UserSession.INSTANCE.getCustomerId()));
                    ImageView imageViewLike = (ImageView) holder.itemView.findViewById(R.id.imageview_like);
                    if (imageViewLike != null)
                       imageViewLike.setImageResource(R.drawable.ic_like_selected__1__1);
                    ((TextView) holder.itemView.findViewById(R.id.textview_likes)).setText(((likesCount != null ? likesCount+1 : null) + " likes"));
                }
                // The request is sent on every tap, whether or not the comment was already liked.
                viewModel.addLikeComment(new AddLikeRequest(vid, custid, cid, userId));
            }
        });

        // Reports the tap-time position, then grays the comment layout. Returning true consumes
        // the long press, so no click follows.
        holder.itemView.setOnLongClickListener(view -> {
          int currentPosition = holder.getAdapterPosition();
          if (longClickListener!=null && currentPosition != RecyclerView.NO_POSITION)
              longClickListener.onCommentLongClicked(currentPosition);
          ((ConstraintLayout)holder.itemView.findViewById(R.id.layout_comment)).setBackgroundColor(ContextCompat.getColor(activity, R.color.gray));

          return true;
        });

        // Each bind replaces this row's observer tied to the activity lifecycle. A non-negative
        // value equal to this row's current position clears its highlight.
        Object previousDeleteObserver = holder.itemView.getTag(R.id.layout_comment);
        // The observer is kept as a view tag under the layout_comment id, so the next bind of this
        // recycled view can find and remove it. Otherwise each rebind would add another observer.
        if (previousDeleteObserver != null)
            tobeDeletedComment.removeObserver((androidx.lifecycle.Observer<Integer>) previousDeleteObserver);
        androidx.lifecycle.Observer<Integer> deleteObserver = it -> {
            // LiveData hands a newly registered, active observer its last value, so a position
            // posted earlier also applies to rows bound later.
            if (it >= 0 && it == holder.getAdapterPosition())
                ((ConstraintLayout)holder.itemView.findViewById(R.id.layout_comment)).setBackgroundColor(Color.TRANSPARENT);
        };
        holder.itemView.setTag(R.id.layout_comment, deleteObserver);
        tobeDeletedComment.observe(activity, deleteObserver);
        // Reports the position captured at bind time and clears the item view's own background.
        holder.itemView.setOnClickListener(view -> {
            if (commentClickListener!=null)
              commentClickListener.onCommentClicked(position);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        });
        ((RelativeLayout)holder.itemView.findViewById(R.id.layout_all_replies)).setOnClickListener(view -> {
            ((TextView)holder.itemView.findViewById(R.id.textview_view_all_replies)).setText("Loading...");
            // String.valueOf turns a null id into the text "null" rather than failing.
            Map<String, String> repliesRequestMap = new HashMap<String,String>();
            repliesRequestMap.put("videoId", String.valueOf(comments.get(position).getVideoId()));
            repliesRequestMap.put("commentId", String.valueOf(comments.get(position).getCommentId()));
            repliesRequestMap.put("customer_id", String.valueOf(UserSession.INSTANCE.getCustomerId()));

            // Starts the load, then registers the observer. observeReplies drops the observer from
            // any earlier tap in any row, so only the latest tapped row reacts.
            viewModel.loadReplies(repliesRequestMap);
            observeReplies(viewModel.getReplies(), repliesResponse -> {
                // A null response leaves "Loading..." shown and the sections unchanged.
                if(repliesResponse != null)
                {
                    ((RelativeLayout)holder.itemView.findViewById(R.id.layout_all_replies)).setVisibility(View.GONE);
                    ((RelativeLayout)holder.itemView.findViewById(R.id.layout_less_reply)).setVisibility(View.VISIBLE);
                    ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_replies)).setVisibility(View.VISIBLE);
                    // The shared list is cleared and then filled before a new RepliesAdapter is
                    // built for this comment's id and set on the nested list.
                    replies.clear();
                    replies.addAll(repliesResponse.getResbody());
                    ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_replies)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    replyAdapter = new RepliesAdapter(activity, replies, activity, viewModel, String.valueOf(comments.get(position).getCommentId()), videoId, influencerId, influencerName, reelsTitle);
                    ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_replies)).setAdapter(replyAdapter);
                }
            });
        });
        ((RelativeLayout)holder.itemView.findViewById(R.id.layout_less_reply)).setOnClickListener(view -> {
            ((TextView)holder.itemView.findViewById(R.id.textview_view_all_replies)).setText("View all replies");
            ((RelativeLayout)holder.itemView.findViewById(R.id.layout_all_replies)).setVisibility(View.VISIBLE);
            ((RecyclerView)holder.itemView.findViewById(R.id.recycler_view_replies)).setVisibility(View.GONE);
            ((RelativeLayout)holder.itemView.findViewById(R.id.layout_less_reply)).setVisibility(View.GONE);
        });
        // A null isLiked shows the unselected icon, the same as false.
        if(Boolean.TRUE.equals(isLiked)) // like
        {
            ImageView imageViewLike = (ImageView) holder.itemView.findViewById(R.id.imageview_like);
            if (imageViewLike != null) {
                imageViewLike.setImageResource(R.drawable.ic_like_selected__1__1);
            }

        }
        else {
            ImageView imageViewLike = (ImageView) holder.itemView.findViewById(R.id.imageview_like);
            if (imageViewLike != null) {
                imageViewLike.setImageResource(R.drawable.ic_like_selected__1__2);
            }
        }

        // postedAt must match dd/MM/yyyy HH:mm:ss, or binding throws from formatPostedAt.
        String datePosted = formatPostedAt(postedAt);
        ((TextView)holder.itemView.findViewById(R.id.textview_datetime)).setText(datePosted);

    }

    // Keeps a single replies observer, dropping the one registered by an earlier tap.
    @SuppressWarnings("unchecked")
    private <T> void observeReplies(androidx.lifecycle.LiveData<T> liveData, androidx.lifecycle.Observer<T> observer) {
        if (repliesObserver != null)
            liveData.removeObserver((androidx.lifecycle.Observer<T>) repliesObserver);
        repliesObserver = observer;
        // Bound to the activity lifecycle, so LiveData removes the observer when the activity is
        // destroyed.
        liveData.observe(activity, observer);
    }

    // Rethrows checked exceptions such as ParseException unchanged, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declaring a RuntimeException return type lets callers write throw sneakyThrow(...),
        // which satisfies the compiler's return checks, although the method never returns.
        throw (T) thrown;
    }
}
