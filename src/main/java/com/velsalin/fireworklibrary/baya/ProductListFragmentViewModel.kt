/*
 * Holds the state of a product panel: the products, the selected product and unit, whether the
 * panel is expanded, and which screen to show next. setProducts and refreshProducts load an
 * ordered map of products. selectProduct and setProducts pick a product and its first unit and
 * emit PRODUCT_OPTIONS. selectVariant swaps the unit by looking up a key built from option values,
 * and showInventoryOptions works out which values of one attribute exist before emitting
 * PRODUCT_OPTION_LIST. The LiveData is written with value, so these calls belong on the main
 * thread.
 */
package com.velsalin.fireworklibrary.baya

import android.annotation.SuppressLint
import android.app.Application
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit

class ProductListFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The panel starts collapsed.
     */
    private val _expanded = MutableLiveData(false)
    val expanded: LiveData<Boolean> = _expanded
    private val _nextScreen = MutableLiveData<Screen>()
    val nextScreen: LiveData<Screen> = _nextScreen
    private val _popScreen = MutableLiveData<Boolean>()
    val popScreen: LiveData<Boolean> = _popScreen

    private var _products: LinkedHashMap<String, Product>? = null
    private val _selectedProductUnit = MutableLiveData<ProductUnit>()
    val selectedProductUnit: LiveData<ProductUnit> = _selectedProductUnit
    private val _selectedProduct = MutableLiveData<Product>()
    val selectedProduct: LiveData<Product> = _selectedProduct
    /**
     * The list is built from the map's values in insertion order, so index i matches the i-th key.
     */
    private var _productList: List<Product>? = arrayListOf()
    val productList
        get() = _productList

    /**
     * Index into the selected product's units; it is reset to 0 whenever the product changes.
     */
    private var selectedProductUnitIndex = 0
        private set
    var selectedProductIndex = 0
        private set
    /**
     * Index of the attribute last opened in the option list; refreshProducts reuses it.
     */
    var checkingInventoryIndex = 0
        private set

    private var _selectedProductAttributes: List<String>? = null
    val selectedProductAttributes: List<String>?
        get() = selectedProductValue?.simplifiedOptions
    private var purchasedProductUnit: PurchasedProduct? = null

    val selectedProductValue
        get() = _selectedProduct.value

    val selectedProductUnitValue
        get() = _selectedProductUnit.value

    /**
     * Maps each value of the checked attribute to whether a unit exists for it; null until
     * showInventoryOptions or refreshProducts runs.
     */
    private var variantAvailability: HashMap<String, Boolean>? = null

    /**
     * Returns null when the list is null or the index is at or past its end.
     */
    fun getProductAt(index: Int): Product? {
        return _productList
            ?.takeIf { it.size > index }
            ?.get(index)
    }

    /**
     * Y of the first move event of the current gesture; 0 means none has been recorded yet.
     */
    private var oldY = 0f

    fun findMatchingUnit(product: Product?,
                         currentUnit: ProductUnit?,
                         variantKey: String,
                         variantValue: String): ProductUnit? {
        product?.takeIf{currentUnit != null && it.simplifiedOptions != null}?.let { p ->
            // the unit key is the concatenation of all attribute values
            val buffer = StringBuffer()
            val attributes = p.simplifiedOptions ?: listOf()
            attributes.forEach {
                // The key joins, in simplifiedOptions order, the current unit's value for each
                // attribute, with variantValue swapped in for variantKey. With [color, size], a
                // current unit of {red, M} and size=L, the key is "redL". A missing value is
                // appended as "null". The result is null when no unit has that key.
                val value = if(it != variantKey) currentUnit?.options?.get(it) else variantValue
                buffer.append(value)
            }

            return if(p.optionUnitsHashMap.containsKey(buffer.toString())) p.units[p.optionUnitsHashMap[buffer.toString()] ?: 0] else null
        }

        return null
    }

    fun computeVariantAvailability(product: Product?,
                                   currentUnit: ProductUnit?,
                                   variant: String?) : HashMap<String, Boolean> {
        val result = hashMapOf<String, Boolean>()
        // For each value of the variant attribute, the same key is built with that value swapped
        // in. With values [S, M, L] and a current color of red, the keys are redS, redM and redL;
        // if only redM exists the result is {S=false, M=true, L=false}. A missing variant, options
        // list or unit gives an empty map.
        variant?.let { v ->
            val values = product?.options?.get(v)
            if (values != null && product != null && product.simplifiedOptions != null) {
                currentUnit?.let { unit ->
                    values.forEach { value ->
                        val buffer = StringBuffer()
                        val attributes = product.simplifiedOptions ?: listOf()
                        attributes.forEach { attr ->
                            val attrVal = if(attr != variant) unit.options?.get(attr) else value
                            buffer.append(attrVal)
                        }
                        result[value] = product.optionUnitsHashMap.containsKey(buffer.toString())
                    }
                }
            }
        }
        return result
    }

    /**
     * Values absent from the map, or asked for before it is computed, count as unavailable.
     */
    fun isVariantAvailable(variant: String): Boolean {
        return variantAvailability?.get(variant) ?: false
    }

    /**
     * A swipe gesture. The first MOVE records y. On UP, ending lower than that point collapses the
     * panel, and otherwise it expands; for example, a start at 200 and a lift at 260 collapses. A
     * tap with no move leaves oldY at 0, so any positive y collapses. Returning true consumes
     * every event.
     */
    @SuppressLint("ClickableViewAccessibility")
    val expandOnTouchListener = View.OnTouchListener(fun (view: View, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_MOVE -> {
                if(oldY == 0f) oldY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if(event.y > oldY) {
                    _expanded.value = false
                    oldY = 0f
                } else {
                    _expanded.value = true
                    oldY = 0f
                }
            }
        }

        return true
    })

    /**
     * Any touch expands a collapsed panel and never collapses it; the event is always consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    val expandTextOnTouchListener = View.OnTouchListener(fun (view: View, event: MotionEvent): Boolean {
        if(_expanded.value == false) {
            _expanded.value = true
        }

        return true
    })

    /**
     * Toggles the panel; a null value counts as collapsed, so it becomes expanded.
     */
    val panelOnClickListener = View.OnClickListener { view ->
        _expanded.value = _expanded.value != true
    }

    fun onBackClicked(view: View) {
        _popScreen.value = true
    }

    /**
     * index must be a valid position in the selected product's attributes. Nothing happens unless
     * a product, unit and attribute list are all selected.
     */
    fun showInventoryOptions(index: Int) {
        val product = selectedProductValue
        val unit = selectedProductUnitValue
        val attributes = selectedProductAttributes

        if(product != null && unit != null && attributes != null) {
            variantAvailability = computeVariantAvailability(product, unit, attributes[index])
            checkingInventoryIndex = index
            _nextScreen.value = Screen.PRODUCT_OPTION_LIST
        }
    }

    /**
     * selectedProductIndex is stored even when no product exists at index, and then no LiveData
     * changes. The product needs at least one unit.
     */
    fun selectProduct(index: Int) {
        selectedProductIndex = index
        getProductAt(selectedProductIndex)?.let{
            _selectedProduct.value = it
            _selectedProductAttributes = it.simplifiedOptions
            selectedProductUnitIndex = 0
            _selectedProductUnit.value = it.units[selectedProductUnitIndex]
            _nextScreen.value = Screen.PRODUCT_OPTIONS
        }
    }

    /**
     * The unit only changes when findMatchingUnit finds a unit for the new combination.
     */
    fun selectVariant(key: String, value: String) {
        val product = selectedProductValue
        val unit = selectedProductUnitValue
        if(product != null && unit != null) {
            findMatchingUnit(product, unit, key, value)?.let {
                selectedProductUnitIndex = product.units.indexOf(it)
                _selectedProductUnit.value = it
            }
        }
    }

    /**
     * With a product given, its position is looked up by id among the map's keys. Without one,
     * more than one product goes to the list screen, and exactly one is auto-selected and goes to
     * the options screen. An empty or null map emits no screen.
     */
    fun setProducts(products: LinkedHashMap<String, Product>?, product: Product?) {
        _products = products
        _productList = products?.values?.toList()
        if(product != null) {
            selectedProductIndex = products?.keys?.indexOf(product.id) ?: 0
            selectedProductUnitIndex = 0
            _selectedProduct.value = product
            _selectedProductAttributes = product.simplifiedOptions
            _selectedProductUnit.value = product.units[selectedProductUnitIndex]
            _nextScreen.value = Screen.PRODUCT_OPTIONS
        } else {
            _products?.let{
                if (it.size > 1) {
                    _nextScreen.value = Screen.PRODUCT_LIST
                } else if(it.size == 1) {
                    selectedProductIndex = 0
                    selectedProductUnitIndex = 0
                    getProductAt(selectedProductIndex)?.let{ p ->
                        _selectedProduct.value = p
                        _selectedProductAttributes = p.simplifiedOptions
                        _selectedProductUnit.value = p.units[selectedProductUnitIndex]
                    }
                    _nextScreen.value = Screen.PRODUCT_OPTIONS
                }
            }
        }
    }

    fun refreshProducts(products: LinkedHashMap<String, Product>?) {
        _products = products
        _productList = products?.values?.toList()
        // The selection is kept by index, and each index falls back to 0 when it is past the new
        // list's or units' size; for example, index 3 in a new list of 2 becomes 0. No screen is
        // emitted here.
        _productList?.takeIf { it.isNotEmpty()}?.let { p ->
            if(p.size <= selectedProductIndex) selectedProductIndex = 0
            val product = p[selectedProductIndex]
            val unitList = product.units
            if(unitList.size <= selectedProductUnitIndex) selectedProductUnitIndex = 0
            _selectedProduct.value = product
            _selectedProductAttributes = product.simplifiedOptions
            _selectedProductUnit.value = unitList[selectedProductUnitIndex]
            if(product.simplifiedOptions.size <= checkingInventoryIndex) {
                checkingInventoryIndex = 0
            }
            // With no attributes a null variant is passed, which yields an empty availability map.
            variantAvailability = computeVariantAvailability(product, unitList[selectedProductUnitIndex], if(selectedProductAttributes.isNullOrEmpty()) null else selectedProductAttributes?.get(checkingInventoryIndex))
        }
    }

    fun getProductAttributes(index: Int): List<String>? {
        return getProductAt(index)?.simplifiedOptions
    }

}
