/*
 * Inflates fragment_otp_v2 and keeps its phone field in step with the truecallerStatus string
 * holder on OtpViewModel. Each executeBindings pass copies the holder's value into the field and
 * registers the holder as local field 0, so a change to it comes back through onFieldChange as
 * dirty bit 1 and causes another pass. In the other direction, phoneNumberListener writes the
 * field's text back into the same holder. setViewModel, invalidateAll and onFieldChange only set
 * bits under the object's lock. executeBindings takes and clears those bits, and attaches the
 * validators and the text watcher only when the full-rebind bit 4 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.velsalin.fireworklibrary.BR;
import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;

import app.auth.OtpViewModel;
import validation.ErrorHintHelper;
import validation.FieldValidator;

/**
 * Binds fragment_otp_v2, the phone-number step of the login: the number field is kept in step with
 * the view model's truecallerStatus holder both ways, and must hold ten digits to pass validation.
 */
public class FragmentOtpV2Binding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the seven ids take slots 1 to 7 and the array needs 8 entries, as the public constructor
     * asks.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edit_phone_number, 1);
        sViewsWithIds.put(R.id.button_send_me_otp, 2);
        sViewsWithIds.put(R.id.checkbox_whatsapp, 3);
        sViewsWithIds.put(R.id.textview_truecaller_label, 4);
        sViewsWithIds.put(R.id.imageview_truecaller_login, 5);
        sViewsWithIds.put(R.id.textview_continue_as_guest, 6);
        sViewsWithIds.put(R.id.textview_contact_us, 7);
    }

    public final TextInputEditText editPhoneNumber;
    public final AppCompatButton buttonSendMeOtp;
    public final CheckBox checkboxWhatsapp;
    public final TextView textviewTruecallerLabel;
    public final ImageView imageviewTruecallerLogin;
    public final TextView textviewContinueAsGuest;
    public final TextView textviewContactUs;
    @Nullable
    public OtpViewModel mViewModel;
    // bit 0: the number holder changed, bit 1: view model set, bit 2: full rebind
    private long dirtyFlags = 4L;

    /**
     * Runs when the user edits the phone field, once setTextWatcher in executeBindings has
     * attached it, and copies the field's text into truecallerStatus. It reads mViewModel at call
     * time, so it writes to whichever model is current and does nothing if there is no model or
     * the holder is null.
     */
    private final InverseBindingListener phoneNumberListener = () -> {
        OtpViewModel viewModel = mViewModel;
        if (viewModel != null && viewModel.getTruecallerStatus() != null) {
            viewModel.getTruecallerStatus().setValue(TextViewBindingAdapter.getTextString(FragmentOtpV2Binding.this.editPhoneNumber));
        }
    };

    public FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the number holder, in slot 0.
        super(bindingComponent, root, 1);
        editPhoneNumber = (TextInputEditText) bindings[1];
        buttonSendMeOtp = (AppCompatButton) bindings[2];
        checkboxWhatsapp = (CheckBox) bindings[3];
        textviewTruecallerLabel = (TextView) bindings[4];
        imageviewTruecallerLogin = (ImageView) bindings[5];
        textviewContinueAsGuest = (TextView) bindings[6];
        textviewContactUs = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with only bit 4 set, so the first executeBindings attaches the validators and the
        // watcher.
        invalidateAll();
    }

    public static FragmentOtpV2Binding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_otp_v2, root, attachToRoot, null);
    }

    /**
     * Stores the model without a lock, then sets bit 2 under the lock. executeBindings rereads
     * mViewModel on every pass, so the bit only records that a pass is due.
     */
    public void setViewModel(@Nullable OtpViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.otpViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the otpViewModel id. Any other id returns false, so the caller can tell the
        // variable was not consumed.
        if (variableId == BR.otpViewModel) {
            setViewModel((OtpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits 1 and 2 are replaced by 4. Nothing is lost,
            // since every pass rereads the model and holder whichever bit is set.
            dirtyFlags = 4L;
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
        // Only slot 0 is observed, and only a change reported for BR._all marks it. Returning true
        // lets ViewDataBinding schedule the rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copies and clears under the lock, so a change that arrives during the pass sets bits for
        // the next pass instead of being wiped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        OtpViewModel viewModel = mViewModel;
        MutableLiveData<String> number = viewModel == null ? null : viewModel.getTruecallerStatus();
        // Moves the observation to the current holder, or drops it when the model or holder is
        // null, so a model swapped in by setViewModel stops the old holder from feeding this view.
        updateLiveDataRegistration(0, number);
        // Runs on every pass, and a null holder clears the field. TextViewBindingAdapter.setText
        // leaves the view alone when the text is unchanged, which keeps the listener's write-back
        // from looping.
        TextViewBindingAdapter.setText(editPhoneNumber, number == null ? null : number.getValue());
        // Runs only on a full rebind. After setViewModel alone the flags are 2, so the checks
        // below are not attached a second time. Minimum and maximum length are both 10, so '98765'
        // fails the minimum and an eleven-character entry fails the maximum, both with the same
        // message.
        if ((flags & 4L) != 0) {
            FieldValidator.validateEmpty(editPhoneNumber, true, getRoot().getResources().getString(R.string.title_phone_number_is_empty_error), false);
            FieldValidator.validateMinLength(editPhoneNumber, 10, getRoot().getResources().getString(R.string.title_phone_number_should_valid_error), false);
            FieldValidator.validateMaxLength(editPhoneNumber, 10, getRoot().getResources().getString(R.string.title_phone_number_should_valid_error), false);
            ErrorHintHelper.setupErrorHint(editPhoneNumber, null, null, true);
            // On the first pass this is installed after the setText above, so the initial value is
            // not written back through phoneNumberListener.
            TextViewBindingAdapter.setTextWatcher(editPhoneNumber, null, null, null, phoneNumberListener);
        }
    }
}
