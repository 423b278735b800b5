/*
 * Holds the user's address list and the chosen address as LiveData for observers. When a list
 * arrives, the address flagged default is marked selected, selected items are moved to the front,
 * and both LiveData values are published. selectAddress later publishes a re-flagged copy of the
 * list when another address is picked. Every setter assigns LiveData.value, so it must be called
 * on the main thread.
 */
package app.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.address.Address

class AddressViewModel() : ViewModel() {
    /**
     * Holds the last list given to setAddresses or replaceAddresses. selectAddress reads it but
     * never replaces it, so each selection starts again from this list.
     */
    private var addresses: ArrayList<Address>? = ArrayList()
    private val addressesData: MutableLiveData<ArrayList<Address>?> = MutableLiveData()
    private val selectedAddressData: MutableLiveData<Address> = MutableLiveData()

    fun getAddresses(): LiveData<ArrayList<Address>?> {
        return addressesData
    }

    fun getSelectedAddress(): LiveData<Address> {
        return selectedAddressData
    }

    fun setAddresses(addresses: ArrayList<Address>?) {
        // Marking the default before the reorder is what makes it land first. With several
        // defaults, find marks only the first.
        var selectedAddress = addresses?.find  { element -> element.default == true }
        selectedAddress?.selected = true
        moveSelectedFirst(addresses)
        this.addresses = addresses
        addressesData.value = addresses
        // Looked up again because the reorder refilled the list with copy() results. Gives the
        // first item whose default is true, or null if there is none.
        selectedAddressData.value = addresses?.find  { element -> element.default == true }
    }

    fun selectAddress(address: Address?) {
        // Works on copy() results, so the published list is a new object and the stored list keeps
        // its flags. Only items whose id equals the chosen id end up selected, and a null address
        // matches only null ids.
        val list: ArrayList<Address>? =  addresses?.map {
            it.copy()
        }?.toList()?.let { ArrayList(it) }
        list?.forEach {
                it.selected = it.id == address?.id
        }
        addressesData.value = list
        selectedAddressData.value = address
    }

    fun replaceAddresses(addressList: ArrayList<Address>){
        var selectedAddress = addressList.find  { element -> element.default == true }
        selectedAddress?.selected = true
        moveSelectedFirst(addressList)
        this.addresses = addressList
        addressesData.value = addressList
        selectedAddressData.value = addressList.find  { element -> element.default == true }
    }

    // Refills the list with copies of its items, selected ones first.
    private fun moveSelectedFirst(adList: ArrayList<Address>?) {
        val addressList: ArrayList<Address>? = adList?.map {
            it.copy()
        }?.toList()?.let { ArrayList(it) }
        val selectedAddress = addressList?.filter { element -> element.selected == true }
        val unSelectedAddress = addressList?.filter { element -> element.selected != true }
        adList?.clear()
        selectedAddress?.let { adList?.addAll(it) }
        unSelectedAddress?.let { adList?.addAll(it) }
    }
}
