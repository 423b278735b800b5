/*
 * Two-way binds the recipient name and email inputs to the view model's getNameData and
 * getEmailData LiveData, observed as local fields 1 and 0. setViewModel or a LiveData change sets
 * a dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * re-reads only the holders whose bits are set and copies their values into the inputs. On a full
 * rebind it also attaches empty-field and email-pattern checks, an error hint on the name field
 * and the two text watchers. Text the user types goes back through those watchers into the same
 * LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import validation.ErrorHintHelper;
import validation.FieldValidator;
import validation.PatternValidationAdapter;

public class GiftRecipientFormBindingImpl extends GiftRecipientFormBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Writes the email text into getEmailData. It does nothing while viewModel or that LiveData is
     * null.
     */
    public InverseBindingListener emailTextWatcher;

    /**
     * Same as emailTextWatcher, but for nameInput and getNameData.
     */
    public InverseBindingListener nameTextWatcher;

    // bit 0: email data changed, bit 1: name data changed, bit 2: view model set, bit 3: full rebind
    public long dirtyFlags;

    static {
        viewsWithIds.put(R.id.textview_recipient_detail, 3);
        viewsWithIds.put(R.id.text_input_name, 4);
        viewsWithIds.put(R.id.text_input_email, 5);
        viewsWithIds.put(R.id.tv_gift_message, 6);
    }

    public GiftRecipientFormBindingImpl(DataBindingComponent bindingComponent, View root) {

        // Seven slots: 0 is the card root, 1 and 2 are the tagged name and email inputs, and 3 to
        // 6 are the id-matched views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    public GiftRecipientFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for the email LiveData and 1 for the name LiveData.
        super(bindingComponent, root, 2, (CardView) bindings[0], (TextInputEditText) bindings[2], (TextInputEditText) bindings[1], (TextInputLayout) bindings[5], (TextInputLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[6]);

        this.emailTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String emailDataItem = TextViewBindingAdapter.getTextString(emailInput);

                ProductScreenViewModel viewModelVariable = viewModel;
                if(viewModelVariable != null) {
                    MutableLiveData<String> emailDataValue = viewModelVariable.getEmailData();
                    if (emailDataValue != null) {
                        emailDataValue.setValue(emailDataItem);
                    }
                }
            }
        };
        this.nameTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String nameDataItem = TextViewBindingAdapter.getTextString(nameInput);

                ProductScreenViewModel viewModelVariable = viewModel;
                if(viewModelVariable != null) {
                    MutableLiveData<String> nameDataValue = viewModelVariable.getNameData();
                    if (nameDataValue != null) {
                        nameDataValue.setValue(nameDataItem);
                    }
                }
            }
        };
        this.dirtyFlags = -1;
        this.card.setTag(null);
        this.emailInput.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        // Leaves only bit 3 set, replacing the -1 above, so the first executeBindings does the
        // full setup.
        invalidateAll();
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Slot 0 is the email holder and slot 1 the name holder, matching the
        // updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeEmailData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeNameData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ProductScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public final boolean onChangeEmailData(MutableLiveData<String> emaildata, int localFieldId) {

        switch (localFieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /**
     * The second argument is the fieldId from onFieldChange; 0 sets bit 1 (value 2), and other ids
     * report no change.
     */
    public final boolean onChangeNameData(MutableLiveData<String> namedata, int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String emaildataItem = null;
        String namedataItem = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductScreenViewModel viewModel = this.viewModel;

        // 0xf is any of the four bits; the nested checks then decide which holders to re-read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. Example: a name change alone leaves the flags at 2, and 2 &
            // 0xd is 0, so the email holder is neither re-read nor re-registered and the email
            // text stays as it is.
            if ((dirtyFlags & 0xdL) != 0) {


                MutableLiveData<String> emaildata = viewModel != null ? viewModel.getEmailData() : null;
                // Re-registering on each pass moves the observation to the current holder.
                // Registering null stops it when the view model or the getter gives null.
                updateLiveDataRegistration(0, emaildata);

                if (emaildata != null) {
                    emaildataItem = emaildata.getValue();
                }
            }
            // 0xe is bits 1, 2 and 3, so a new view model (value 4) refreshes both inputs.
            if ((dirtyFlags & 0xeL) != 0) {


                MutableLiveData<String> namedata = viewModel != null ? viewModel.getNameData() : null;
                updateLiveDataRegistration(1, namedata);

                if (namedata != null) {
                    namedataItem = namedata.getValue();
                }
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, emaildataItem);
        }
        // Runs only on a full rebind, so the checks and watchers are attached once rather than on
        // every LiveData change.
        if ((dirtyFlags & 0x8L) != 0) {

            FieldValidator.validateEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_is_empty_error), false);
            // Needs at least one character on each side of an at sign.
            PatternValidationAdapter.bindRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.emailTextWatcher);
            FieldValidator.validateEmpty(this.nameInput, true, this.nameInput.getResources().getString(R.string.title_recipient_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.nameTextWatcher);
            ErrorHintHelper.setupErrorHint(this.nameInput, null, null, true);
        }

        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, namedataItem);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 30 is the only one accepted. Anything else returns false, so the caller
        // knows it was not set.
        if (variableId == 30) {
            setViewModel((ProductScreenViewModel) variable);
            return true;
        }
        return false;
    }
}
