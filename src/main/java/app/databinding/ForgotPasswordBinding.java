/*
 * Binds a single email field inside a scroll container, in both directions, to a String LiveData
 * taken from the coupon item's getPhoneNumber. setCoupon stores the item, marks it dirty and
 * requests a rebind. executeBindings then re-registers the LiveData as local field 0 and copies
 * its value into the field. On a full rebind it also installs validators, an error hint and the
 * text watcher. Text typed into the field flows back through emailTextWatcher into the same
 * LiveData, whose change notices return through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.auth.ForgetPasswordViewModel;
import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import offers.BannerActionHandler;
import validation.ErrorHintHelper;
import validation.FieldValidator;
import validation.PatternValidationAdapter;

public class ForgotPasswordBinding extends CouponFormBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Inverse listener installed on emailInput in executeBindings. It copies the current text into
     * the LiveData and does nothing while couponItem or its LiveData is null.
     */
    public InverseBindingListener emailTextWatcher;
    // bit 0: email data changed, bit 1: view model set, bit 3: full rebind
    public long dirtyFlags;
    /**
     * Slot 1 of the mapped views, found by its binding tag rather than by id, and assigned after
     * the superclass constructor.
     */
    public final TextInputEditText emailInput;

    static {
        viewsWithIds.put(R.id.textinput_email, 2);
        viewsWithIds.put(R.id.button_submit, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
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
        // Only local field 0, the holder passed to updateLiveDataRegistration(0, ...) in o(), is observed; anything else is
        // not a change here.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeEmailData((MutableLiveData) object, fieldId);
    }

    public ForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ForgotPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatButton) bindings[3], (NestedScrollView) bindings[0], (TextInputLayout) bindings[2]);
        this.emailTextWatcher = new InverseBindingListener(){
            @Override
            public void onChange() {
                String emailDataItem = TextViewBindingAdapter.getTextString(ForgotPasswordBinding.this.emailInput);
                if (ForgotPasswordBinding.this.couponItem != null) {
                    MutableLiveData<String> couponitemPhonenumber = ForgotPasswordBinding.this.couponItem.getPhoneNumber();
                    if (couponitemPhonenumber != null) {
                        couponitemPhonenumber.setValue(emailDataItem);
                    }
                }
            }
        };
        this.dirtyFlags = -1;
        this.scrollContainer.setTag(null);
        this.emailInput = (TextInputEditText) bindings[1];
        this.emailInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPromo(BannerActionHandler promoItem) {
        this.promoItem = promoItem;
    }

    @Override
    public void setCoupon(ForgetPasswordViewModel couponItem) {
        this.couponItem = couponItem;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * The second argument is the fieldId from onFieldChange; 0 sets bit 0, and any other id
     * reports no change.
     */
    public final boolean onChangeEmailData(MutableLiveData<String> emaildata, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String emaildataItem = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForgetPasswordViewModel couponitem = this.couponItem;

        // 0xb covers bits 0, 1 and 3, so a new value, a new coupon item or a full rebind each
        // re-read the LiveData. Registering null, when the item or its getter gives null, stops
        // observing the earlier holder.
        if ((dirtyFlags & 0xbL) != 0) {
            MutableLiveData<String> emaildata = couponitem != null ? couponitem.getPhoneNumber() : null;
            updateLiveDataRegistration(0, emaildata);
            if (emaildata != null) {
                emaildataItem = emaildata.getValue();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a value written back by emailTextWatcher is not set again.
            TextViewBindingAdapter.setText(this.emailInput, emaildataItem);
        }
        // Only bit 3, set by invalidateAll, gets here, so the validators and the watcher are
        // attached once per full rebind rather than on every value change.
        if ((dirtyFlags & 0x8L) != 0) {
            FieldValidator.validateEmpty(this.emailInput, true, emailInput.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character on each side of an at sign: "a@b" passes,
            // while "@b" and "a@" fail.
            PatternValidationAdapter.bindRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailTextWatcher);
            ErrorHintHelper.setupErrorHint(this.emailInput, null, null, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 18 is accepted. A value of another type throws ClassCastException at
        // the cast.
        if (variableId == 18) {
            setCoupon((ForgetPasswordViewModel) variable);
            return true;
        }
        return false;
    }
}
