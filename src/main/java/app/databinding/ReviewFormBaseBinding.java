/*
 * Holds the twenty-four views of the bottom_sheet_add_review form as final fields, filled once by
 * a constructor that its subclass calls with the views in parameter order. The layout declares no
 * variables, so nothing is bound or observed here and every setVariable call is refused.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of ReviewFormBinding (bottom_sheet_add_review): the review form's views, in the order ReviewFormBinding passes
 * them. The layout has no variables.
 */
public abstract class ReviewFormBaseBinding extends ViewDataBinding {
    public final AppCompatButton buttonSubmitReview;
    /**
     * This is a TextView despite its name, distinct from the AppCompatButton buttonSubmitReview
     * above. Code that handles both must treat them as different view types.
     */
    public final TextView buttonSubmitReview1;
    public final TextInputEditText editTextReview;
    public final TextInputEditText editTextDetails;
    public final ImageView imageViewAddPhoto;
    public final AppCompatImageView btnGoBack;
    public final AppCompatImageView imageViewVariantColor;
    public final ImageView imageViewWriteAReview;
    public final ConstraintLayout layoutAddPhoto;
    public final ConstraintLayout layoutVariant;
    public final ConstraintLayout layoutWriteReview;
    public final NestedScrollView nestedScrollView;
    public final RatingBar ratingBarRateTheProduct;
    public final RecyclerView recyclerViewForm;
    /**
     * There are two TextInputLayouts and two TextInputEditTexts. The constructor assigns each by
     * position only, so both pairs must stay in this order.
     */
    public final TextInputLayout textInputLayoutMinLength;
    public final TextInputLayout textInputLayoutCheckLookingFor;
    public final TextView textviewLabelAddPhotos;
    public final TextView textviewRateTheProduct;
    public final TextView textviewLabelWriteAReview;
    public final TextView textviewVariant;
    public final TextView textviewVariantName;
    public final TextView textviewVariantTitle;
    public final TextView textviewVariantColor;
    public final Toolbar toolbar;

    /**
     * Twenty-four views follow localFieldCount, and many share a type: eight TextView, three
     * ConstraintLayout, and two each of TextInputEditText, TextInputLayout, ImageView and
     * AppCompatImageView. A swap between two views of the same type compiles and silently binds
     * the wrong view, so the subclass must pass them exactly in this order.
     */
    protected ReviewFormBaseBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton buttonSubmitReview, TextView buttonSubmitReview1, TextInputEditText editTextReview,
            TextInputEditText editTextDetails, ImageView imageViewAddPhoto, AppCompatImageView btnGoBack,
            AppCompatImageView imageViewVariantColor, ImageView imageViewWriteAReview, ConstraintLayout layoutAddPhoto,
            ConstraintLayout layoutVariant, ConstraintLayout layoutWriteReview, NestedScrollView nestedScrollView,
            RatingBar ratingBarRateTheProduct, RecyclerView recyclerViewForm, TextInputLayout textInputLayoutMinLength,
            TextInputLayout textInputLayoutCheckLookingFor, TextView textviewLabelAddPhotos,
            TextView textviewRateTheProduct, TextView textviewLabelWriteAReview, TextView textviewVariant,
            TextView textviewVariantName, TextView textviewVariantTitle, TextView textviewVariantColor,
            Toolbar toolbar) {
        // localFieldCount goes to ViewDataBinding unchanged. The assignments below only copy the
        // arguments, so a view passed as null stays null in its field.
        super(bindingComponent, root, localFieldCount);
        this.buttonSubmitReview = buttonSubmitReview;
        this.buttonSubmitReview1 = buttonSubmitReview1;
        this.editTextReview = editTextReview;
        this.editTextDetails = editTextDetails;
        this.imageViewAddPhoto = imageViewAddPhoto;
        this.btnGoBack = btnGoBack;
        this.imageViewVariantColor = imageViewVariantColor;
        this.imageViewWriteAReview = imageViewWriteAReview;
        this.layoutAddPhoto = layoutAddPhoto;
        this.layoutVariant = layoutVariant;
        this.layoutWriteReview = layoutWriteReview;
        this.nestedScrollView = nestedScrollView;
        this.ratingBarRateTheProduct = ratingBarRateTheProduct;
        this.recyclerViewForm = recyclerViewForm;
        this.textInputLayoutMinLength = textInputLayoutMinLength;
        this.textInputLayoutCheckLookingFor = textInputLayoutCheckLookingFor;
        this.textviewLabelAddPhotos = textviewLabelAddPhotos;
        this.textviewRateTheProduct = textviewRateTheProduct;
        this.textviewLabelWriteAReview = textviewLabelWriteAReview;
        this.textviewVariant = textviewVariant;
        this.textviewVariantName = textviewVariantName;
        this.textviewVariantTitle = textviewVariantTitle;
        this.textviewVariantColor = textviewVariantColor;
        this.toolbar = toolbar;
    }

    /** No variables in the layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a caller that tries to set a variable learns this layout
        // takes none.
        return false;
    }
}
