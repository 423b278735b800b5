/*
 * Inflates fragment_sign_up_new and binds three text fields to three string holders on
 * OtpViewModel: first name in slot 0, last name in slot 1 and email in slot 2. Each
 * executeBindings pass calls bind once per slot. bind moves the slot's observation to the model's
 * current holder, copies its value into the field, and on a full rebind attaches a watcher that
 * writes typed text back. A change in a holder reaches onFieldChange as 1 shifted left by its
 * slot. setViewModel sets bit 8, and invalidateAll resets the flags to 16, the only bit bind
 * checks. The click listener is only stored and returned by its getter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsalin.fireworklibrary.BR;

import app.auth.OtpViewModel;

/**
 * Binds fragment_sign_up_new, the sign-up step of the login: first name, last name and email are
 * kept in step with the view model's holders both ways; the screen's buttons and links report to
 * the click listener.
 */
public class FragmentSignUpNewBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root, so the eleven ids take slots 1 to 11 and mapBindings is asked for 12
     * entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_first_name, 1);
        sViewsWithIds.put(R.id.et_last_name, 2);
        sViewsWithIds.put(R.id.et_email, 3);
        sViewsWithIds.put(R.id.til_first_name, 4);
        sViewsWithIds.put(R.id.til_last_name, 5);
        sViewsWithIds.put(R.id.til_email, 6);
        sViewsWithIds.put(R.id.button_sign_me_up, 7);
        sViewsWithIds.put(R.id.iv_google, 8);
        sViewsWithIds.put(R.id.iv_facebook, 9);
        sViewsWithIds.put(R.id.textview_contact_us, 10);
        sViewsWithIds.put(R.id.termsText, 11);
    }

    public final TextInputEditText etFirstName;
    public final TextInputEditText etLastName;
    public final TextInputEditText etEmail;
    public final TextInputLayout tilFirstName;
    public final TextInputLayout tilLastName;
    public final TextInputLayout tilEmail;
    public final Button buttonSignMeUp;
    public final ImageView ivGoogle;
    public final ImageView ivFacebook;
    public final TextView textviewContactUs;
    public final TextView termsText;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private OtpViewModel viewModel;
    // bits 0-2: a holder changed, bit 3: view model set, bit 4: full rebind
    private long dirtyFlags = 16L;

    public FragmentSignUpNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentSignUpNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, one per holder. Their slot numbers are also the field
        // values that bind receives.
        super(bindingComponent, root, 3);
        etFirstName = (TextInputEditText) bindings[1];
        etLastName = (TextInputEditText) bindings[2];
        etEmail = (TextInputEditText) bindings[3];
        tilFirstName = (TextInputLayout) bindings[4];
        tilLastName = (TextInputLayout) bindings[5];
        tilEmail = (TextInputLayout) bindings[6];
        buttonSignMeUp = (Button) bindings[7];
        ivGoogle = (ImageView) bindings[8];
        ivFacebook = (ImageView) bindings[9];
        textviewContactUs = (TextView) bindings[10];
        termsText = (TextView) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with only bit 16 set, so the first pass attaches a watcher to each of the three
        // fields.
        invalidateAll();
    }

    public static FragmentSignUpNewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_sign_up_new, root, attachToRoot, null);
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Stores the listener without setting a dirty bit or requesting a rebind. executeBindings does
     * not read it.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    public OtpViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Sets bit 8 under the lock. The model itself is reread on every pass, so the bit only marks
     * that a pass is due.
     */
    public void setViewModel(@Nullable OtpViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.otpViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes the otpViewModel and clickListener ids. Any other id returns false, so the caller
        // knows it was not consumed.
        if (variableId == BR.otpViewModel) {
            setViewModel((OtpViewModel) variable);
        } else if (variableId == BR.clickListener) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any observed slot that reports BR._all sets its own bit. For example, a change in the
        // email holder (slot 2) ORs in 1 << 2 = 4. Returning true lets ViewDataBinding schedule
        // the rebind.
        if (fieldId != BR._all) return false;
        synchronized (this) {
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copies and clears under the lock, so a change that lands during the pass is kept for the
        // next one.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        OtpViewModel model = viewModel;
        // The slot order here must match the field lookup in the watcher. Changing one without the
        // other would send typed text into the wrong holder.
        bind(0, etFirstName, model == null ? null : model.getFirstName(), flags);
        bind(1, etLastName, model == null ? null : model.getLastName(), flags);
        bind(2, etEmail, model == null ? null : model.getEmail(), flags);
    }

    private void bind(int field, final TextInputEditText view, final MutableLiveData<String> holder, long flags) {
        // Moves this slot's observation to the current holder, or drops it when the model or
        // holder is null.
        updateLiveDataRegistration(field, holder);
        // Runs on every pass, and a null holder clears the field.
        TextViewBindingAdapter.setText(view, holder == null ? null : holder.getValue());
        // Only bit 16 attaches a watcher. That happens on the first pass and after each
        // invalidateAll, not after a holder change (bits 0 to 2) or setViewModel (bit 8).
        if ((flags & 16L) != 0) {
            TextViewBindingAdapter.setTextWatcher(view, null, null, null, new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Reads the model when the user types, not when the watcher was created, so a
                    // later setViewModel redirects input without a new watcher.
                    OtpViewModel model = viewModel;
                    if (model == null) return;
                    // Picks the holder by slot: 0 is first name, 1 is last name, and any other
                    // value is email.
                    MutableLiveData<String> target = field == 0 ? model.getFirstName()
                            : field == 1 ? model.getLastName() : model.getEmail();
                    target.setValue(TextViewBindingAdapter.getTextString(view));
                }
            });
        }
    }
}
