package com.app.sugarcosmetics.review;

import static com.app.sugarcosmetics.OnScreen.assertShown;
import static com.app.sugarcosmetics.OnScreen.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.TestBackend;
import com.app.sugarcosmetics.TestCustomer;
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse;
import com.app.sugarcosmetics.entity.review.ImageWithReview;
import com.app.sugarcosmetics.productscreen.activity.EditShareYourFeedBackActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivityTest;
import com.app.sugarcosmetics.productscreen.activity.ShareYourFeedBackActivity;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;
import com.app.sugarcosmetics.review.activity.AllPhotoSliderActivity;
import com.app.sugarcosmetics.review.activity.AllPhotosActivity;
import com.app.sugarcosmetics.review.activity.AllReviewActivity;
import com.app.sugarcosmetics.review.activity.PhotoSliderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.FeatureFlags;
import app.databinding.ProductScreenBinding;
import app.review.ReviewViewModel;

/** Reviews (reading, writing, deleting and editing, photos) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /**
     * Product page opened through ProductScreenActivityTest; the review form it leads to shows
     * this lipstick's title and posts variant 10101.
     */
    private static final String LIPSTICK = "https://in.shop.example/products/matte-attack-lipstick";

    @Rule
    public final TestRule backend = TestBackend.running();

    /** A customer who bought the lipstick (101) or the liquid lipstick (102) and reviewed it (with photos). */
    private static void reviewer(int n, long variant, int stars, int photos) throws Exception {
        // The phone is "98" followed by n zero-padded to eight digits, so n=5 gives 9800000005;
        // each n is a separate customer, and n also goes into the first name and email.
        TestCustomer c = TestCustomer.signUp(String.format("98%08d", n), "Buyer" + n, "Rao", "buyer" + n + "@example.com");
        c.placeCodOrder(variant, 1, "400001");
        JsonObject review = new JsonObject();
        // Integer division drops the two shade digits, so variant 10201 gives product "102" and
        // 10101 or 10102 give "101".
        review.addProperty("product_id", String.valueOf(variant / 100));
        review.addProperty("rating", stars);
        review.addProperty("title", "Review " + n);
        JsonArray images = new JsonArray();
        // Every photo is the same fixed base64 string; the tests look only at how many images
        // arrive.
        for (int i = 0; i < photos; i++) images.add("aW1n");
        review.add("base64", images);
        TestCustomer.post("sugar-reviews/v1/postRating", review, c.token());
    }

    /**
     * Reads the approved reviews of product 101 only, with no token, and returns the resbody
     * object whose reviews array and reviewCount the tests inspect.
     */
    private static JsonObject ratings() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sugar.api.baseUrl") + "qa/sugar-reviews/v1/getApprovedRating?product_id=101").openConnection();
        return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("resbody");
    }

    /** The list's row at a position, as the list draws it. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A view holder exists only once the list has laid out that position, which can trail the
        // adapter's count; waiting first keeps the next line's lookup from returning null.
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "Camera" in the open-with sheet that the photo tile opened, and the camera's picture (size by size). */
    private static void takePhoto(AppCompatActivity form, int size) throws InterruptedException {
        // Runs pending main-looper work so the open-with sheet that the tile click shows is up
        // before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_open_With);
        // Row 1 of the sheet is the camera option; its click starts the capture intent for a
        // result.
        row(options, 1).findViewById(R.id.textview_open_with).performClick();
        // The shadow records the started intent instead of launching a camera, so the test reads
        // it back and checks it is the image-capture action.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The reply carries a square bitmap under "data", which is where a thumbnail capture
        // returns its picture; the test passes size 4 for the first photo and 5 for the second.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        // Delivers RESULT_OK with the bitmap to the form as the camera's answer, which is what
        // adds the picture to the form's photo strip.
        shadowOf(form).receiveResult(camera, android.app.Activity.RESULT_OK, shot);
    }

    /**
     * Buyers 1 to 14 take shade 10201 and buyers 15 to 21 take shade 10202, which is 14 and 7 and
     * so fits the 20 and 8 in stock; only buyer 21 gives a single star.
     */
    @Test
    public void allReviewsComePageByPageUnderTheRatingSummary() throws Exception {
        // 21 buyers of the liquid lipstick (its two shades have 20 and 8 in stock).
        for (int i = 1; i <= 21; i++) reviewer(i, i <= 14 ? 10201L : 10202L, i == 21 ? 1 : 5, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReviewActivity.class).putExtra("product_id", "102");
        AllReviewActivity page = Robolectric.buildActivity(AllReviewActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_reviews);
        TextView count = page.findViewById(R.id.textview_review_count);
        // The first page and the summary count come in separately, so the wait needs both before
        // either is checked.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 20 && count.getText().length() > 0);
        // The first page holds 20; the summary counts all 21 (twenty 5s and a 1).
        assertEquals(20, list.getAdapter().getItemCount());
        // Twenty 5s and one 1 average to 101 / 21 ≈ 4.81, which is shown as "4.8".
        assertShows("4.8", page.findViewById(R.id.textview_average_rating));
        assertShows("21 reviews", count);
        assertShown(row(list, 0).findViewById(R.id.textview_review_title));
        // None of them is this customer's: nothing to delete.
        assertEquals(View.GONE, page.findViewById(R.id.layout_edit_review).getVisibility());

        // Reaching the end of the list loads the next page.
        list.scrollToPosition(19);
        // Scrolling to row 19, the last of the first 20, makes the list ask for the next page, and
        // its one remaining review brings the count to 21.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aReviewsPhotosStayOnItsCardWhenTheListIsDrawnAgain() throws Exception {
        // One buyer of shade 10101 gives five stars and attaches two photos.
        reviewer(1, 10101L, 5, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReviewActivity.class).putExtra("product_id", "101");
        AllReviewActivity page = Robolectric.buildActivity(AllReviewActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_reviews);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list asks for the page after its one review; the empty answer draws the card again.
        MutableLiveData<ApprovedReviewResponse> nextPage = new ViewModelProvider(page).get(ReviewViewModel.class).getReviewActionLiveData();
        // The wait ends only when the follow-up page's answer has a body, since the card is drawn
        // again only then, and that redrawn card is the one checked.
        TestBackend.waitFor(() -> nextPage.getValue() != null && nextPage.getValue().getResbody() != null);
        RecyclerView strip = row(list, 0).findViewById(R.id.recycler_view_review_images);
        assertEquals(2, strip.getAdapter().getItemCount());
        // Row 1 of the card's strip is the second photo, which shows that both photos survived the
        // redraw.
        assertShown(row(strip, 1).findViewById(R.id.imageView_all_photo));
    }

    @Test
    public void aBuyerWritesAReviewWithTwoPhotosFromTheProductPage() throws Exception {
        TestCustomer.signIn("9700000001", "Asha", "Rao", "asha@example.com").placeCodOrder(10101L, 1, "400001");
        ProductFragment product = ProductScreenActivityTest.open(LIPSTICK);
        product.requireView().findViewById(R.id.textview_write_review).performClick();
        // The form may start only after the tap's asynchronous check, so the test waits until an
        // activity is queued; peek leaves it queued for the next line to take.
        TestBackend.waitFor(() -> shadowOf(product.requireActivity()).peekNextStartedActivity() != null);
        Intent form = shadowOf(product.requireActivity()).getNextStartedActivity();
        assertEquals(ShareYourFeedBackActivity.class.getName(), form.getComponent().getClassName());

        // The captured intent is built into a real form activity here, because the shadow only
        // recorded it.
        ShareYourFeedBackActivity write = Robolectric.buildActivity(ShareYourFeedBackActivity.class, form).setup().get();
        assertShows("Matte Attack Lipstick", write.findViewById(R.id.textview_product_title));
        // Without stars nothing is sent.
        write.findViewById(R.id.submitButton).performClick();
        assertEquals("Rate our product", ShadowToast.getTextOfLatestToast());
        ((RatingBar) write.findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) write.findViewById(R.id.editext_review_title)).setText("Stays all day");
        ((TextView) write.findViewById(R.id.editext_description)).setText("Rich colour");
        // Two photos taken with the camera: the form's photo tile, then the add tile at the head of the photo strip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        View photoTile = write.findViewById(R.id.camera);
        assertShown(photoTile);
        photoTile.performClick();
        // The first picture goes through the form's own photo tile; afterwards the strip holds the
        // add tile at position 0 and the photo at 1.
        takePhoto(write, 4);
        RecyclerView strip = write.findViewById(R.id.recycler_view_image);
        assertShown(row(strip, 1).findViewById(R.id.image_view_review_photo));
        // The second picture goes through the add tile at the head of the strip.
        row(strip, 0).findViewById(R.id.camera).performClick();
        takePhoto(write, 5);
        // The add tile plus two photos makes 3 items.
        TestBackend.waitFor(() -> strip.getAdapter().getItemCount() == 3);
        assertShown(row(strip, 2).findViewById(R.id.image_view_review_photo));
        write.findViewById(R.id.submitButton).performClick();
        // The form's layout_empty_state turning visible marks the submit as finished, and only
        // then is the server read.
        TestBackend.waitFor(() -> write.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, write.findViewById(R.id.layout_empty_state).getVisibility());

        // This is the only review of product 101 in this test, so index 0 is the one the form just
        // posted.
        JsonObject own = ratings().getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals(4, own.get("rating").getAsInt());
        assertEquals("Stays all day", own.get("title").getAsString());
        // The two camera pictures come back from the server as two image URLs.
        assertEquals(2, own.getAsJsonArray("imageURL").size());
        // It was posted with the shade that the product page showed.
        assertEquals(Long.valueOf(10101L), write.getReviewRequest().getVariant_id().get(0).getId());
    }

    @Test
    public void aGuestLogsInFirstAndOnlyABuyerGetsTheReviewForm() throws Exception {
        // Nobody has signed in yet, so the product page opens for a guest.
        ProductFragment product = ProductScreenActivityTest.open(LIPSTICK);
        View write = product.requireView().findViewById(R.id.textview_write_review);
        write.performClick();
        // For a guest the write-review tap starts the OTP login screen rather than the form.
        Intent login = shadowOf(product.requireActivity()).getNextStartedActivity();
        assertEquals(com.app.sugarcosmetics.login.login_flow_v2.OTPActivity.class.getName(), login.getComponent().getClassName());

        // Logged in, but the lipstick was never ordered: the server's reason, no form.
        TestCustomer me = TestCustomer.signIn("9700000003", "Asha", "Rao", "asha@example.com");
        // Passes the fragment a successful result under request code 110 after the sign-in above,
        // as the login screen would, so it goes on with the review request for the signed-in
        // customer.
        product.onActivityResult(110, android.app.Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You can review products you have ordered", ShadowToast.getTextOfLatestToast());
        // The login intent was already taken at 260, so null here means the refusal started
        // nothing new.
        assertEquals(null, shadowOf(product.requireActivity()).getNextStartedActivity());

        // Once there is an order, the same tap passes the server's check and starts the form.
        me.placeCodOrder(10101L, 1, "400001");
        write.performClick();
        TestBackend.waitFor(() -> shadowOf(product.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(ShareYourFeedBackActivity.class.getName(), shadowOf(product.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProductPageShowsTheCustomersOwnReviewWhichTheyEditOrDelete() throws Exception {
        // Another buyer's 5-star review is seeded so the page holds two reviews: that 5 and this
        // customer's 2.
        reviewer(1, 10101L, 5, 0);
        TestCustomer me = TestCustomer.signIn("9700000002", "Asha", "Rao", "asha@example.com");
        me.placeCodOrder(10101L, 1, "400001");
        JsonObject review = new JsonObject();
        review.addProperty("product_id", "101");
        review.addProperty("rating", 2);
        review.addProperty("title", "Too dry");
        // The customer's own review is posted directly, without the form.
        TestCustomer.post("sugar-reviews/v1/postRating", review, me.token());

        ProductFragment product = ProductScreenActivityTest.open(LIPSTICK);
        ProductScreenBinding page = product.getFragmentProductBinding();
        // The customer's review block appears only after the page's asynchronous review load,
        // hence the wait.
        TestBackend.waitFor(() -> page.includedBinding.layoutCustomerReview.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.includedBinding.layoutCustomerReview.getVisibility());
        assertShows("Too dry", page.includedBinding.textCustomerTitle);
        // The rating row under the title, and the breakdown: one 5-star and one 2-star review.
        assertShows("3.5", page.textReviewCount);
        // The "3.5" above is (5 + 2) / 2, and the review count is read from the binding field
        // named textStock.
        assertShows("2 reviews", page.textStock);
        // Each bar is its star count's share of all reviews in percent, so one of two reviews
        // gives 50 and no 4-star review gives 0.
        assertEquals(50, page.includedBinding.progressRating5.getProgress());
        assertEquals(50, page.includedBinding.progressRating2.getProgress());
        assertEquals(0, page.includedBinding.progressRating4.getProgress());
        assertShown(page.includedBinding.progressRating5);
        assertShows("1", page.includedBinding.labelPayment);

        // The binding's rating bar is the summary's bar that the layout holds (its pinned id).
        assertShown(page.includedBinding.ratingSummary);
        // The rating bar holds the same 3.5 average as a float, compared within 0.01.
        assertEquals(3.5f, page.includedBinding.ratingSummary.getRating(), 0.01f);

        // All reviews, opened from here, offer to delete the customer's own one.
        View viewAll = product.requireView().findViewById(R.id.txtview_view_all);
        assertShown(viewAll);
        viewAll.performClick();
        // View-all starts the all-reviews screen, which is then built from the captured intent.
        Intent all = shadowOf(product.requireActivity()).getNextStartedActivity();
        AllReviewActivity reviews = Robolectric.buildActivity(AllReviewActivity.class, all).setup().get();
        // The delete button shows there because the signed-in customer's own review is among those
        // listed.
        assertShown(reviews.findViewById(R.id.button_delete_review));

        // Edit opens the form with the review in it.
        product.requireView().findViewById(R.id.img_edit_review).performClick();
        Intent edit = shadowOf(product.requireActivity()).getNextStartedActivity();
        assertEquals(EditShareYourFeedBackActivity.class.getName(), edit.getComponent().getClassName());
        // The review goes to the edit form as a parcelable CustomerReview under "review", and its
        // title is what fills the form's title field below.
        assertEquals("Too dry", ((com.app.sugarcosmetics.entity.review.CustomerReview) edit.getParcelableExtra("review")).getTitle());
        EditShareYourFeedBackActivity form = Robolectric.buildActivity(EditShareYourFeedBackActivity.class, edit).setup().get();
        assertShows("Too dry", form.findViewById(R.id.editext_review_title));
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(3);
        ((TextView) form.findViewById(R.id.editext_review_title)).setText("Better on second try");
        // The edited rating and title are submitted; the wait below holds off reading the server
        // until the form reports it is done.
        form.findViewById(R.id.submitFeedback).performClick();
        TestBackend.waitFor(() -> form.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        // Index 1 is the customer's review, which was posted after reviewer 1's; the test relies
        // on that order still holding after the edit.
        JsonObject edited = ratings().getAsJsonArray("reviews").get(1).getAsJsonObject();
        assertEquals("Better on second try", edited.get("title").getAsString());
        assertEquals(3, edited.get("rating").getAsInt());

        // Delete asks first; confirmed, the review is gone from the page and from the server.
        product.requireView().findViewById(R.id.img_delete_review).performClick();
        // Idling lets the confirmation dialog show before its positive button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_sugar_dialog_positive).performClick();
        // reviewLayout turning GONE is the page dropping the deleted review.
        TestBackend.waitFor(() -> page.includedBinding.reviewLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.includedBinding.reviewLayout.getVisibility());
        // The count falls from 2 to 1, leaving only reviewer 1's review.
        assertEquals(1, ratings().get("reviewCount").getAsInt());
    }

    @Test
    public void theReviewPhotosGridOpensTheSliderAtTheTappedPhoto() throws Exception {
        // Buyer 1's two photos and buyer 2's one photo are all on product 101, since 10101 / 100
        // and 10102 / 100 both give 101, so the grid has 3.
        reviewer(1, 10101L, 5, 2);
        reviewer(2, 10102L, 4, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllPhotosActivity.class)
                .putExtra("product_id", 101L).putExtra("sku", "MAL-01").putExtra("title", "Matte Attack Lipstick");
        AllPhotosActivity grid = Robolectric.buildActivity(AllPhotosActivity.class, intent).setup().get();
        RecyclerView photos = grid.findViewById(R.id.recycler_view_reviews);
        // The grid's adapter is set only after the photos load, so the test waits for it to
        // appear.
        TestBackend.waitFor(() -> photos.getAdapter() != null);
        assertEquals(3, photos.getAdapter().getItemCount());

        View third = row(photos, 2).findViewById(R.id.imageView_all_photo);
        assertShown(third);
        third.performClick();
        Intent slider = shadowOf(grid).getNextStartedActivity();
        assertEquals(AllPhotoSliderActivity.class.getName(), slider.getComponent().getClassName());
        // The slider learns which photo was tapped from its URL, which must match the grid's third
        // image URL.
        assertEquals(grid.getImageUrls().get(2), slider.getStringExtra("selected_image_review"));
        AllPhotoSliderActivity shown = Robolectric.buildActivity(AllPhotoSliderActivity.class, slider).setup().get();
        RecyclerView pages = shown.findViewById(R.id.recycler_view_photo_slider);
        // The slider gets all three photos, not only the tapped one.
        assertEquals(3, pages.getAdapter().getItemCount());
        assertShown(row(pages, 2).findViewById(R.id.image_view_slider_large));
        // At the last photo there is no next one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // At the last photo, pressing right hides the right arrow and keeps the left one shown.
        shown.findViewById(R.id.right).performClick();
        assertEquals(View.GONE, shown.findViewById(R.id.right).getVisibility());
        assertShown(shown.findViewById(R.id.left));
    }

    /** A review photo of a buyer who gave no last name opens in the slider with their first initial. */
    @Test
    public void theSliderShowsThePhotoOfABuyerWithoutALastName() throws Exception {
        FeatureFlags.checkImages(null);
        // The empty last name is the case under test.
        TestCustomer me = TestCustomer.signIn("9700000004", "Asha", "", "asha@example.com");
        me.placeCodOrder(10101L, 1, "400001");
        JsonObject review = new JsonObject();
        review.addProperty("product_id", "101");
        review.addProperty("rating", 5);
        JsonArray images = new JsonArray();
        images.add("aW1n");
        review.add("base64", images);
        TestCustomer.post("sugar-reviews/v1/postRating", review, me.token());
        ProductScreenActivityTest.open(LIPSTICK);
        // Opening the product page fills the review images that FeatureFlags exposes, so the test
        // waits for them before reading the first URL.
        TestBackend.waitFor(() -> FeatureFlags.imageWithReviews() != null);
        String photo = FeatureFlags.imageWithReviews().get(0).getImageURL();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllPhotoSliderActivity.class)
                .putExtra("selected_image_review", photo).putStringArrayListExtra("all_image_review", new ArrayList<>(List.of(photo)));
        AllPhotoSliderActivity slider = Robolectric.buildActivity(AllPhotoSliderActivity.class, intent).setup().get();
        // With no last name the short name is just the first initial of "Asha".
        assertShows("A", row(slider.findViewById(R.id.recycler_view_photo_slider), 0).findViewById(R.id.textview_user_short_name_slider));
    }

    /** A long review on the photo slider offers "More" to read it all. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongReviewOnThePhotoSliderCanBeOpenedOut() throws Exception {
        // Twenty copies of a 43-character sentence make an 860-character text; the NATIVE graphics
        // mode on this test lets the slider measure that text for real.
        ImageWithReview review = new ImageWithReview("Asha", "Rao", 5f, null, "Lovely", "Stays on all day and never dries the lips. ".repeat(20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoSliderActivity.class)
                .putExtra("selected_image_review", review).putParcelableArrayListExtra("all_image_review", new ArrayList<>(List.of(review)));
        PhotoSliderActivity slider = Robolectric.buildActivity(PhotoSliderActivity.class, intent).setup().get();
        // Idling lets the slider lay out and run its posted work before the row is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView more = row(slider.findViewById(R.id.recycler_view_review), 0).findViewById(R.id.expand_collapse);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("More", more.getText().toString());
    }

    /** A long review that the list draws when it is scrolled to offers "More" to read it all. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongReviewInTheListCanBeOpenedOut() throws Exception {
        // Eight 5-star reviews go in ahead of the customer's long one, so it ends up ninth, at
        // position 8, behind the list's first page.
        for (int i = 1; i <= 8; i++) reviewer(i, 10101L, 5, 0);
        TestCustomer me = TestCustomer.signIn("9700000005", "Asha", "Rao", "asha@example.com");
        me.placeCodOrder(10101L, 1, "400001");
        JsonObject review = new JsonObject();
        review.addProperty("product_id", "101");
        review.addProperty("rating", 5);
        review.addProperty("description", "Stays on all day and never dries the lips. ".repeat(20));
        TestCustomer.post("sugar-reviews/v1/postRating", review, me.token());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllReviewActivity.class).putExtra("product_id", "101");
        AllReviewActivity page = Robolectric.buildActivity(AllReviewActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_reviews);
        // All pages are in (the one after the last comes back empty) before the list is scrolled to the long review.
        MutableLiveData<ApprovedReviewResponse> nextPage = new ViewModelProvider(page).get(ReviewViewModel.class).getReviewActionLiveData();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 9 && nextPage.getValue() != null && nextPage.getValue().getResbody() != null);
        // The long review is off screen at first, so the list is scrolled to it; row() then waits
        // for its holder.
        list.scrollToPosition(8);
        View card = row(list, 8);
        // Idling after the bind lets work the row posted run, and that work is what settles
        // whether "More" shows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView more = card.findViewById(R.id.expand_collapse);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("More", more.getText().toString());
    }
}
