/*
 * Drives an add-to-cart button. A click hands the tagged product to the host's cart callback,
 * shows a loading state and waits for the host to report back through Baya.updateCartStatus. A
 * matching Success or Error ends the wait, while a ten-second coroutine posts an error if nothing
 * matching arrives first. The button's enabled flag and label are LiveData that move between a
 * disabled, blank loading state and the enabled add-to-cart label.
 */
package com.velsalin.fireworklibrary.baya

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.models.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CartViewModel(application: Application) : AndroidViewModel(application) {

    private val _actionButtonEnabled = MutableLiveData(true)
    private val actionButtonEnabled: MutableLiveData<Boolean> = _actionButtonEnabled

    private var addingToCartLabel: String = "Adding to cart"

    private var addToCartLabel: String = "Add to cart"
    private var purchasedItem: PurchasedProduct? = null
    private var attemptAddToCart = false
    private var job: Job? = null
    /**
     * Timeout in milliseconds, so ten seconds.
     */
    private val timeOutDuration = 10000L

    /**
     * Set only by the timeout coroutine and cleared on the next click; while true, late results
     * from the host are dropped.
     */
    private var timedOut = false

    // Forwards cart status updates that belong to the current item, unless the request already timed out
    private val _addingToCartStatus: MediatorLiveData<Event<UpdateCartStatus>> =
        MediatorLiveData<Event<UpdateCartStatus>>().apply {
            addSource(Baya.updateCartStatus) { cartStatus ->
                if (!timedOut) {
                    // Statuses are matched by unitId against the item of the latest click, so
                    // results for other items and any Loading status from Baya are not forwarded;
                    // both outcomes cancel the pending timeout and re-enable the button.
                    if (cartStatus is UpdateCartStatus.Error && cartStatus.unitId == purchasedItem?.unitId) {
                        job?.cancel()
                        this.value = Event(cartStatus)
                        resetCartAction()
                    } else if (cartStatus as? UpdateCartStatus.Success != null && cartStatus.unitId == purchasedItem?.unitId) {
                        job?.cancel()
                        this.value = Event(cartStatus)
                        resetCartAction()
                    }
                }
            }
        }
    private val addingToCartStatus: MediatorLiveData<Event<UpdateCartStatus>> = _addingToCartStatus

    private val _cartActionLabel = MutableLiveData<String>()
    private val cartActionLabel: MutableLiveData<String> = _cartActionLabel

    /**
     * The view's tag must hold a PurchasedProduct; if it does not, nothing is sent to the host,
     * but the timeout still runs and later posts an error.
     */
    private val addToCartActionListener = View.OnClickListener {
        attemptAddToCart = true
        purchasedItem = it.tag as? PurchasedProduct
        // The view's context must be a ContextWrapper whose base context is an Activity; otherwise
        // the casts throw.
        purchasedItem?.let { product ->
            Baya.cartInterface?.addProduct(
                (it.context as ContextWrapper).baseContext as Activity,
                product.productId,
                product.unitId,
                product.quantity
            )
        }
        // Reports a failure if no cart status arrives within timeOutDuration
        job = viewModelScope.launch {
            delay(timeOutDuration)
            if (isActive) {
                timedOut = true
                postAddError(purchasedItem?.unitId ?: "")
                _cartActionLabel.value = addToCartLabel
                resetCartAction()
            }

        }
        // Resetting after the launch is safe in order because the coroutine only acts once its
        // delay has passed.
        timedOut = false
        postLoading()
        disableCartAction()
    }

    private fun postLoading() {
        _addingToCartStatus.value = Event(UpdateCartStatus.Loading)
    }

    private fun resetCartAction() {
        _cartActionLabel.value = addToCartLabel
        _actionButtonEnabled.value = true
    }

    private fun postAddError(unitId: String) {
        _addingToCartStatus.value = Event(UpdateCartStatus.Error("Failed to add to the cart", unitId))
    }

    fun getActionButtonEnabled(): MutableLiveData<Boolean> {
        return actionButtonEnabled
    }

    fun getAddToCartActionListener(): View.OnClickListener {
        return addToCartActionListener
    }

    fun getAddToCartLabel(): String {
        return addToCartLabel
    }

    fun getAddingToCartStatus(): MediatorLiveData<Event<UpdateCartStatus>> {
        return addingToCartStatus
    }

    fun getAttemptAddToCart(): Boolean {
        return attemptAddToCart
    }

    fun getCartActionLabel(): MutableLiveData<String> {
        return cartActionLabel
    }

    fun getItemsLiveData(): LiveData<Int?> {
        return itemsLiveData
    }

    fun getPurchasedItem(): PurchasedProduct? {
        return purchasedItem
    }

    fun getUseCustomCartLiveData(): LiveData<Boolean?> {
        return useCustomCartLiveData
    }

    fun isActionButtonEnabled(): Boolean {
        // Treats an unset value as enabled.
        return _actionButtonEnabled.value ?: true
    }


    fun setAddingToCartLabel(addingToCartLabel: String) {
        this.addingToCartLabel = addingToCartLabel
    }

    fun setAttemptAddToCart(attemptAddToCart: Boolean) {
        this.attemptAddToCart = attemptAddToCart
    }

    fun setAddToCartLabel(addToCartLabel: String) {
        this.addToCartLabel = addToCartLabel
        // Also pushes the new label to the live label so an idle button shows it at once.
        _cartActionLabel.value = addToCartLabel
    }

    fun setPurchasedItem(purchasedItem: PurchasedProduct?) {
        this.purchasedItem = purchasedItem
    }

    private fun disableCartAction() {
        _actionButtonEnabled.value = false
        // The label stays blank while a request is pending; resetCartAction restores it.
        _cartActionLabel.value = ""
    }

    /**
     * The identity maps re-expose Baya's shared LiveData as read-only LiveData for the view.
     */
    private val itemsLiveData: LiveData<Int?> = Transformations.map(Baya.itemCount) {
        it
    }

    private val useCustomCartLiveData: LiveData<Boolean?> = Transformations.map(Baya.useCustomCart) {
        it
    }
}
