package orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.orders.OrdersRequest
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import kotlin.concurrent.thread

/**
 * The customer's orders. fetchOrders reports LOADING at once, then asks the server off the main
 * thread and reports SUCCESS or FAILED with the reply; the orders of a successful reply also go to
 * itemsLiveData, which the list shows.
 */
class OrdersViewModel : ViewModel() {

    private val orders = MutableLiveData<OrdersResponse>()
    private val items = MutableLiveData<List<Resbody>>()

    val ordersResponseLiveData: LiveData<OrdersResponse>? get() = orders
    val itemsLiveData: LiveData<List<Resbody>>? get() = items

    fun fetchOrders(request: HashMap<String, String>) {
        orders.value = OrdersResponse(statusForUI = Constants.Status.LOADING)
        thread {
            val reply = OrdersRequest().requestWithOutReactive(request)
            val ok = reply != null && reply.statusId == Constants.ResponseStatus.SUCCESS
            val result = reply ?: OrdersResponse()
            result.statusForUI = if (ok) Constants.Status.SUCCESS else Constants.Status.FAILED
            orders.postValue(result)
            if (ok) items.postValue(reply?.resbody ?: emptyList<Resbody>())
        }
    }
}
