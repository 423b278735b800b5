/*
 * Collects the fields of a new-address form as LiveData and turns them into requests: creating an
 * address, saving a guest address, loading guest details and looking up a pincode. Screens write
 * the MutableLiveData fields. createAddress, buildAddress and buildGuestAddress read the current
 * values at call time, so any field not yet set yields null in the payload. Each of the four
 * request objects is built lazily on its first getter call and reused for the life of the
 * ViewModel. The public calls return the request object's LiveData for the screen to observe.
 */
package app.address3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.addresscreen.repository.PincodeDetailRepository;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.PincodeResponse;
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress;
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse;

import app.address2.CreateAddressRequest;

import guestcheckout.GuestAddressRepository;
import guestcheckout.GuestDetailsRepository;

import session.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressFormViewModel extends ViewModel {
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> fullName = new MutableLiveData<>();
    public MutableLiveData<String> alternatePhone = new MutableLiveData<>();
    public MutableLiveData<String> addressLine1 = new MutableLiveData<>();
    public MutableLiveData<String> addressLine2 = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    public MutableLiveData<String> landmark = new MutableLiveData<>();
    public MutableLiveData<String> pincode = new MutableLiveData<>();
    public MutableLiveData<String> addressType = new MutableLiveData<>();
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    public MutableLiveData<String> label = new MutableLiveData<>();
    public MutableLiveData<String> district = new MutableLiveData<>();
    public MutableLiveData<String> company = new MutableLiveData<>();
    public MutableLiveData<String> locality = new MutableLiveData<>();
    public MutableLiveData<String> houseNumber = new MutableLiveData<>();
    public MutableLiveData<String> streetName = new MutableLiveData<>();
    public MutableLiveData<String> gstin = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();
    public MutableLiveData<CreateAddressReponse> createAddressResponse = new MutableLiveData<>();
    /**
     * Nothing is constructed until the matching getter first runs. A screen that never looks up a
     * pincode, for example, never creates a PincodeDetailRepository.
     */
    public final Lazy createAddressRepo$delegate = LazyKt.lazy(CreateAddressRepoFactory.INSTANCE);
    public final Lazy pincodeRepo$delegate = LazyKt.lazy(PincodeRepoFactory.INSTANCE);
    public final Lazy guestDetailsRepo$delegate = LazyKt.lazy(GuestDetailsRepoFactory.INSTANCE);
    public final Lazy guestAddressRepo$delegate = LazyKt.lazy(GuestAddressRepoFactory.INSTANCE);

    /**
     * Getters hand out the field objects themselves; values set through them are what the builders
     * below read.
     */
    public final MutableLiveData<String> getEmail() {
        return this.email;
    }

    public final MutableLiveData<String> getState() {
        return this.state;
    }

    public final MutableLiveData<String> getLocality() {
        return this.locality;
    }

    public final MutableLiveData<String> getDistrict() {
        return this.district;
    }

    public final MutableLiveData<Boolean> isDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    public final MutableLiveData<String> getFullName() {
        return this.fullName;
    }

    public final MutableLiveData<String> getAddressLine1() {
        return this.addressLine1;
    }

    public final MutableLiveData<String> getCity() {
        return this.city;
    }

    public final MutableLiveData<String> getMobile() {
        return this.mobile;
    }

    /**
     * Of the builders here, only buildGuestAddress reads gstin.
     */
    public final MutableLiveData<String> getGstin() {
        return this.gstin;
    }

    public final GuestDetailsRepository getGuestDetailsRepo() {
        return (GuestDetailsRepository) this.guestDetailsRepo$delegate.getValue();
    }

    /**
     * Nothing from the form is passed. The request object alone decides what guest details come
     * back.
     */
    public final LiveData<GuestDetailsResponse> loadGuestDetails() {
        return getGuestDetailsRepo().request();
    }

    public final GuestAddressRepository getGuestAddressRepo() {
        return (GuestAddressRepository) this.guestAddressRepo$delegate.getValue();
    }

    public final PincodeDetailRepository getPincodeRepo() {
        return (PincodeDetailRepository) this.pincodeRepo$delegate.getValue();
    }

    public final CreateAddressRequest getCreateAddressRepo() {
        return (CreateAddressRequest) this.createAddressRepo$delegate.getValue();
    }

    // 65536 is the mask of constructor arguments left at their defaults
    public final Address buildAddress() {
        // Maps the form in the same way as createAddress, with two differences: addressLine1 gets
        // no area prefix and mobile is repeated as the thirteenth argument. The Address is only
        // returned, not sent.
        return new Address(this.fullName.getValue(), this.addressLine1.getValue(), this.city.getValue(), this.mobile.getValue(), this.isDefault.getValue(), this.email.getValue(), this.state.getValue(), this.locality.getValue(), this.pincode.getValue(), this.district.getValue(), null, null, this.mobile.getValue(), null, null, null, false);
    }

    /**
     * Reads the user id from UserSession at call time and fills thirteen GuestAddress arguments.
     * email fills the fourth and fifth, and mobile fills the twelfth and thirteenth. addressLine1
     * goes in as typed, without an area prefix.
     */
    public final GuestAddress buildGuestAddress() {
        return new GuestAddress(UserSession.INSTANCE.getUserId(), this.fullName.getValue(), this.addressLine1.getValue(), this.email.getValue(), this.email.getValue(), this.state.getValue(), this.locality.getValue(), this.gstin.getValue(), this.district.getValue(), this.city.getValue(), this.pincode.getValue(), this.mobile.getValue(), this.mobile.getValue());
    }

    /**
     * Makes a new GuestDetailsRepository per invoke. The lazy delegate calls it once per
     * ViewModel.
     */
    public static final class GuestDetailsRepoFactory extends Lambda<GuestDetailsRepository> implements Function0<GuestDetailsRepository> {
        public static final GuestDetailsRepoFactory INSTANCE = new GuestDetailsRepoFactory();

        @Override
        public final GuestDetailsRepository invoke() {
            return new GuestDetailsRepository();
        }

        public GuestDetailsRepoFactory() {
            super(0);
        }
    }

    /**
     * Makes a new GuestAddressRepository per invoke, for guestAddressRepo$delegate.
     */
    public static final class GuestAddressRepoFactory extends Lambda<GuestAddressRepository> implements Function0<GuestAddressRepository> {
        public static final GuestAddressRepoFactory INSTANCE = new GuestAddressRepoFactory();

        @Override
        public final GuestAddressRepository invoke() {
            return new GuestAddressRepository();
        }

        public GuestAddressRepoFactory() {
            super(0);
        }
    }

    /**
     * Builds the guest address from the current form values and sends it. The reply is typed
     * GuestDetailsResponse, the same as loadGuestDetails.
     */
    public final LiveData<GuestDetailsResponse> submitGuestAddress() {
        return getGuestAddressRepo().request(buildGuestAddress());
    }

    /**
     * Makes a new PincodeDetailRepository per invoke, for pincodeRepo$delegate.
     */
    public static final class PincodeRepoFactory extends Lambda<PincodeDetailRepository> implements Function0<PincodeDetailRepository> {
        public static final PincodeRepoFactory INSTANCE = new PincodeRepoFactory();

        @Override
        public final PincodeDetailRepository invoke() {
            return new PincodeDetailRepository();
        }

        public PincodeRepoFactory() {
            super(0);
        }
    }

    /**
     * Uses the argument, not the pincode LiveData field, so the caller supplies the value. It is
     * passed on with no null or length check here.
     */
    public final LiveData<PincodeResponse> getPincodeDetails(String pincode) {
        return getPincodeRepo().request(pincode);
    }

    /**
     * Makes a new CreateAddressRequest per invoke, for createAddressRepo$delegate.
     */
    public static final class CreateAddressRepoFactory extends Lambda<CreateAddressRequest> implements Function0<CreateAddressRequest> {
        public static final CreateAddressRepoFactory INSTANCE = new CreateAddressRepoFactory();

        @Override
        public final CreateAddressRequest invoke() {
            return new CreateAddressRequest();
        }

        public CreateAddressRepoFactory() {
            super(0);
        }
    }

    /**
     * Builds a new Address from the current form values and sends it through createAddressRepo,
     * returning that request's LiveData.
     */
    public final LiveData<CreateAddressReponse> createAddress(String area) {
        // A null area throws before any field is read.
        Intrinsics.checkNotNullParameter(area, "area");
        // Prefixes the area. Area "Sector 5" with addressLine1 "12 Park Road" gives "Sector 5, 12
        // Park Road"; an empty area leaves the line as typed. If addressLine1 holds null, string
        // concatenation writes the text "null". The thirteenth argument is null here, unlike
        // buildAddress.
        Address address = new Address(this.fullName.getValue(), (area.isEmpty() ? "" : area + ", ") + this.addressLine1.getValue(), this.city.getValue(), this.mobile.getValue(), this.isDefault.getValue(), this.email.getValue(), this.state.getValue(), this.locality.getValue(), this.pincode.getValue(), this.district.getValue(), null, null, null, null, null, null, false);
        // The fourteenth argument, which the edit view model fills with an existing address id, is
        // null here as well.
        return getCreateAddressRepo().request(address);
    }
}
