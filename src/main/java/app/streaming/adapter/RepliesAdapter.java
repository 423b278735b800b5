/*
 * Shows the replies under one comment, each row with a name, initials, text, a like count, a
 * relative age label and like and delete controls. A like tap updates the icon and count locally
 * when the reply was not liked, then asks the view model to record the like. A delete tap stores
 * the row position and a pending flag in shared fields, sends a delete request, and observes the
 * view model's delete result with the activity as lifecycle owner. A successful status removes the
 * reply at selectedPosition and refreshes every row. formatTimeAgo turns a "dd/MM/yyyy HH:mm:ss"
 * timestamp into relative text with the help of the calendar methods.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest;
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest;
import com.app.sugarcosmetics.entity.sugar_streaming.Replies;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel;

import kotlin.text.StringsKt;

import session.UserSession;

import toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import viewholders.SimpleViewHolder;

public final class RepliesAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    public final SugarStreamingCommentsActivity activity;
    public List<Replies> replies;
    public View.OnClickListener clickListener;
    public final SugarStreamingCommentsViewModel viewModel;
    /**
     * commentId identifies the parent comment and goes into every like and delete request built
     * here.
     */
    public final String commentId, videoId, influencerId, influencerName, reelsTitle;
    /**
     * Stays -1 until a delete is tapped. After that it is written by the delete tap and read by
     * the result observer and removeReply.
     */
    public int selectedPosition;
    /**
     * True from a delete tap until the first successful result is handled. Because of it, only one
     * removal happens per tap even though each tap adds another observer.
     */
    public boolean pendingDelete;

    public RepliesAdapter(SugarStreamingCommentsActivity context,
                          List<Replies> replyList,
                          View.OnClickListener c,
                          SugarStreamingCommentsViewModel commentsViewModel,
                          String commentId,
                          String videoId,
                          String influencerId,
                          String influencerName,
                          String reelsTitle) {
        this.activity = context;
        this.replies = replyList;
        this.clickListener = c;
        this.viewModel = commentsViewModel;
        this.commentId = commentId;
        this.videoId = videoId;
        this.influencerId = influencerId;
        this.influencerName = influencerName;
        this.reelsTitle = reelsTitle;
        selectedPosition = -1; // initialize
    }

    @Override
    public int getItemCount() {
        return (replies != null) ? replies.size() : 0;
    }

    /**
     * The day check parses the input in UTC and compares it with today's date in the default zone.
     * Elapsed time is measured with default-zone parsers. A string that does not match the pattern
     * throws.
     */
    public String formatTimeAgo(String dateTime) {
        String time = "";
        try {
            java.util.TimeZone tz = java.util.TimeZone.getTimeZone("UTC");
            SimpleDateFormat targetTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");//UTC
            SimpleDateFormat uTimeFormat = new SimpleDateFormat("dd/MM/YYYY");

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String date = sdf.format(new Date());

            SimpleDateFormat sdfYMD = new SimpleDateFormat("dd/MM/yyyy");
            String today = sdfYMD.format(new Date());
            targetTimeFormat.setTimeZone(tz);
            Date srcDate = targetTimeFormat.parse(dateTime);
            targetTimeFormat.applyPattern("dd/MM/yyyy");
            String offerStartDate = targetTimeFormat.format(srcDate);

            Date mSystemDate = null;
            // Now is formatted and parsed again at one-second precision, so milliseconds never
            // enter the difference.
            String currentDate = sdf.format(Calendar.getInstance().getTime());

            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

            mSimpleDateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");

            mSystemDate = mSimpleDateFormat.parse(currentDate);

            Date mUDate = mSimpleDateFormat.parse(dateTime);


            // Same-day branch. For example, a post at 10:00:00 seen at 10:05:30 gives 330 s, 5 min
            // and 0 h, which yields "5 min ago".
            if (offerStartDate.equals(today)) {
                String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                SimpleDateFormat mSimpleDateFormats = new SimpleDateFormat();
                mSimpleDateFormats.applyPattern("dd/MM/yyyy HH:mm:ss");
                Date systemDate = mSimpleDateFormats.parse(currentDateTime);
                Date uploadedDate = new Date();
                uploadedDate = mSimpleDateFormats.parse(dateTime);

                // Integer division truncates at each step, so 3599 s becomes 59 min and 0 h.
                long differenceInSeconds = (systemDate.getTime() - uploadedDate.getTime()) / 1000;
                long difference_In_Minutes = differenceInSeconds / 60;
                long difference_In_Hours = difference_In_Minutes / 60;
                long difference_In_Days = difference_In_Hours / 24;

                // The thresholds are strict here, so 75 min gives hours 1, which passes no test
                // until the final else and yields "1 hours ago".
                if (difference_In_Days > 1) {

                    time = (difference_In_Days + " days ago");
                } else if (difference_In_Hours > 1) {
                    time = (difference_In_Hours + " hours ago");
                } else if (differenceInSeconds < 60) {
                    time = ("Just now");
                } else if (difference_In_Minutes < 60) {
                    time = (difference_In_Minutes + " min ago");
                } else {
                    time = (difference_In_Hours + " hours ago");
                }
            } else {
                // Only a past time on another day gets text. If the time is later than now, the
                // method returns the empty string.
                if (mUDate.before(mSystemDate)) {
                    String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                    SimpleDateFormat mSimpleDateFormats = new SimpleDateFormat();
                    mSimpleDateFormats.applyPattern("dd/MM/yyyy HH:mm:ss");
                    Date systemDate = mSimpleDateFormats.parse(currentDateTime);
                    Date uploadedDate = new Date();
                    uploadedDate = mSimpleDateFormats.parse(dateTime);

                    long differenceInSeconds = (systemDate.getTime() - uploadedDate.getTime()) / 1000;
                    long difference_In_Minutes = differenceInSeconds / 60;
                    long difference_In_Hours = difference_In_Minutes / 60;
                    long difference_In_Days = difference_In_Hours / 24;
                    // Calendar-field years and months are checked before the elapsed days, so they
                    // win whenever they are at least 1.
                    int years = yearsBetween(uploadedDate, systemDate);
                    int months = monthsBetween(uploadedDate, systemDate);
                    if (years >= 1) {
                        return years + " year ago";
                    } else if (months >= 1) {
                        return months + " months ago";
                    } else if (difference_In_Days >= 1) {
                        return difference_In_Days + " days ago";
                    } else if (difference_In_Hours >= 1) {
                        return difference_In_Hours + " hours ago";
                    } else if (difference_In_Minutes >= 1) {
                        return difference_In_Minutes + " min ago";
                    } else {
                        return "Just now";
                    }
                }
            }
        } catch (Exception e) {
            // parse failures propagate to the caller unchecked
            throw sneakyThrow(e);
        }
        return time;
    }

    /**
     * Built in the default time zone; Locale.US only fixes the calendar rules and week data.
     */
    public Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns the system month index minus the posted month index, one less if the posted month is
     * later, or the same month with a later day. Posted month 11 with now month 0 gives -11, then
     * -12, so the caller falls through to days. Posted month 3, day 20, with now month 4, day 5
     * gives 1.
     */
    public int monthsBetween(Date d1, Date d2) {
        int m1 = 0;
        int m2 = 0;
        Calendar calendar = toCalendar(d1);
        Calendar calendar2 = toCalendar(d2);
        m1 = calendar2.get(Calendar.MONTH);
        m2 = calendar.get(Calendar.MONTH);
        int diff = m1 - m2;
        if (calendar.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH) ||
                (calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar.get(Calendar.DATE) > calendar2
                        .get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    //calculates the difference between two dates in years and returns the number
    public int yearsBetween(Date d1, Date d2) {
        int y1 = 0;
        int y2 = 0;
        Calendar calendar = toCalendar(d1);
        Calendar calendar2 = toCalendar(d2);
        y1 = calendar2.get(Calendar.YEAR);
        y2 = calendar.get(Calendar.YEAR);
        int diff = y1 - y2;
        if (calendar.get(Calendar.MONTH) > calendar2.get(Calendar.MONTH) ||
                (calendar.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) && calendar.get(Calendar.DATE) > calendar2
                        .get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        Replies reply = replies.get(position);
        final String customerName = reply.getCustomerName();
        final String comment = reply.getText();
        final Integer likeCount = reply.getLikesCount();
        final String postedAt = reply.getPostedAt();
        final Boolean isLiked = reply.isLiked();
        reply.getReplyId();
        holder.itemView.<TextView>findViewById(R.id.textview_user_name).setText(customerName);
        holder.itemView.<TextView>findViewById(R.id.textview_comment).setText(comment);
        holder.itemView.<TextView>findViewById(R.id.textview_likes).setText(likeCount + " likes");
        // The delete control is made visible on every row, whatever the reply's author.
        holder.itemView.<TextView>findViewById(R.id.textview_delete).setVisibility(View.VISIBLE);

        // Initials come from the first character of the first two space-separated parts. For "Ann
        // Lee" the second part is empty, so only "A" is shown. Names without a space show their
        // first character.
        if (customerName != null && customerName.contains(" ")) {
            // Kotlin's split with limit 0 keeps empty parts. Since the name contains a space, the
            // list has at least two entries, so get(1) is in range.
            List<String> myList = StringsKt.split(customerName, new String[]{" "}, false, 0);
            String firstName = myList.get(0).length() > 0 ? String.valueOf(myList.get(0).charAt(0)) : "";
            String lastName = myList.get(1).length() > 0 ? String.valueOf(myList.get(1).charAt(0)) : "";
            holder.itemView.<TextView>findViewById(R.id.textview_user_short_name).setText(firstName + lastName);
            String shortName = firstName + "" + lastName;
        } else {
            holder.itemView.<TextView>findViewById(R.id.textview_user_short_name).setText(customerName != null && customerName.length() > 0 ? String.valueOf(customerName.charAt(0)) : "");
        }

        // A malformed or null postedAt makes formatTimeAgo throw, which ends this bind with an
        // exception.
        String datetime = formatTimeAgo(postedAt);
        holder.itemView.<TextView>findViewById(R.id.textview_datetime).setText(datetime);
        holder.itemView.<TextView>findViewById(R.id.textview_view_all_replies).setVisibility(View.GONE);
        holder.itemView.<TextView>findViewById(R.id.textview_reply).setVisibility(View.GONE);
        // A null isLiked gets the unselected icon, the same as false.
        if (Boolean.TRUE.equals(isLiked)) {
            ImageView imageViewLike = (holder.itemView.<ImageView>findViewById(R.id.imageview_like));
            if (imageViewLike != null) {
                imageViewLike.setImageResource(R.drawable.ic_like_selected__1__1);
            }
        } else {
            ImageView imageViewLike = (holder.itemView.<ImageView>findViewById(R.id.imageview_like));
            if (imageViewLike != null) {
                imageViewLike.setImageResource(R.drawable.ic_like_selected__1__2);
            }
        }
        RepliesAdapter adapter = this;
        (holder.itemView.<ImageView>findViewById(R.id.imageview_like)).setOnClickListener((view) -> {
            // Only a captured false updates the view; null skips it. isLiked and likeCount are
            // captured at bind time, so repeated taps before a rebind each send a request and keep
            // showing the count plus one.
            if (Boolean.FALSE.equals(isLiked)) {
                ImageView imageViewLike = holder.itemView.<ImageView>findViewById(R.id.imageview_like);
                if (imageViewLike != null) {
                    imageViewLike.setImageResource(R.drawable.ic_like_selected__1__1);
                }
                holder.itemView.<TextView>findViewById(R.id.textview_likes).setText((likeCount != null ? likeCount + 1 : null) + " likes");
            }
            SugarStreamingCommentsViewModel viewModel1 = adapter.viewModel;
            // The request is sent on every tap, whether or not the reply was already shown as
            // liked.
            viewModel1.addLikeReply(new AddLikeReplyRequest(reply.getVideoId(),
                    reply.getReplyId(),
                    commentId,
                    String.valueOf(UserSession.INSTANCE.getCustomerId())));

        });

        holder.itemView.<TextView>findViewById(R.id.textview_delete).setOnClickListener((view) -> {
            // position is the bind-time index captured by this lambda; the observer checks it
            // later against selectedPosition.
            adapter.selectedPosition = position;
            RepliesAdapter adapterDel = adapter;
            adapter.pendingDelete = true;
            SugarStreamingCommentsViewModel viewModel1 = adapterDel.viewModel;
            // Captured before the request so the observer can tell the result already held (a
            // reference comparison) from the response to this tap.
            final Object staleResult = viewModel1.getDeleteReplyResult().getValue();
            viewModel1.deleteReply(new DeleteReplyRequest(reply.getVideoId(),
                    String.valueOf(UserSession.INSTANCE.getCustomerId()),
                    commentId,
                    reply.getReplyId()));

            // LiveData delivers its current value to a new observer at once, and each tap
            // registers another observer that is never removed here. The stale check and the
            // pendingDelete flag keep older observers from removing further rows.
            viewModel1.getDeleteReplyResult().observe(activity, response -> {
                // A value already held before this tap belongs to an earlier delete.
                if (response == staleResult) {
                    return;
                }
                Integer statusId = response != null ? response.getStatusId() : null;
                if (statusId != null && statusId == 1) {
                    // If a later tap on another row changed selectedPosition, this observer does
                    // nothing and leaves the removal to the observer for that tap.
                    if (position == adapter.selectedPosition && adapter.pendingDelete) {
                        adapter.pendingDelete = false;
                        new ToastHelper(activity).showMessage(String.valueOf(response.getMessage()));
                        removeReply(adapter.selectedPosition);
                    }
                }
            });
        });

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sugar_streaming_reply, parent, false);
        return new SimpleViewHolder(view);

    }

    /**
     * Removes the entry at selectedPosition; the argument is only printed. The full refresh
     * rebinds every row, so the positions captured by the click lambdas match the shorter list
     * again.
     */
    public void removeReply(int position) {
        System.out.print("Remove position: " + position + " && " + selectedPosition + " && replylist : " + replies.size());
        if (replies.size() > 0 && replies.size() > selectedPosition) {
            replies.remove(selectedPosition);
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
