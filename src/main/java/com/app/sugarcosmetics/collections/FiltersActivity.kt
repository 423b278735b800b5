/*
 * Lets the user pick filter values for a collection and returns them to the calling screen as a
 * serializable map from filter key to chosen values. onCreate reads the facets from the intent
 * extras and fills filterValuesByLabel. It then builds a left list of filter labels
 * (MainFilterAdapter) and a right list of values for the selected label (FiltersAdapter). Taps on
 * a label swap the right list's contents, and switch and checkbox toggles write isValueSelected
 * onto the shared FilterConvertedObject instances. Done, Clear all and the menu item finish
 * through Navigator.returnFiltersResult with RESULT_OK, and LiveData flags decide when the Done
 * button is clickable.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker2
import app.collection.FiltersAdapter
import app.collection.MainFilterAdapter
import app.device.TagHelper
import logging.AppLogger
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.FilterConvertedObject
import com.app.sugarcosmetics.entity.collection.Filter
import com.app.sugarcosmetics.entity.collection.MainFilterModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * Shows the list of filter types along with their values and sends the applied values
 * back to the previous page.
 */
class FiltersActivity : SugarActivity(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the converted values of the facet most recently processed in onCreate; each facet's
     * list is also stored under its label in filterValuesByLabel.
     */
    private lateinit var convertedFilterValues: ArrayList<FilterConvertedObject>
    /**
     * A LinkedHashMap keeps facet order, so applyFilters walks labels in the order onCreate
     * inserted them, and its separate key and value iterators stay in step.
     */
    private var filterValuesByLabel: HashMap<String, ArrayList<FilterConvertedObject>> = LinkedHashMap()
    private var filterOptionNames = ArrayList<String>()
    private var filterLabels = ArrayList<String>()
    private var filterKeys = ArrayList<String>()
    private var mainFilterModels = ArrayList<MainFilterModel>()
    /**
     * Source of label-to-key lookups in applyFilters; onCreate points it at either the selected
     * facets or all facets.
     */
    private var filterList = ArrayList<Filter>()
    private var collectionResponse: String? = null
    /**
     * True when the caller reports filters already applied; it switches onCreate to merge mode and
     * stops the selection counter from being updated.
     */
    private var isFilterApplied: Boolean? = false
    private var checkedState = false
    private var outOfStockIncluded: Boolean? = false
    /**
     * Net count of values switched on since the screen opened, only tracked while isFilterApplied
     * is false; it drives hasSelectedFilters.
     */
    private var selectedFilterCount = 0
    private var isInitialLoad = true
    /**
     * Shared with FiltersAdapter so it can tell which label's values it is showing.
     */
    private var selectedLabel: MutableLiveData<String> = MutableLiveData("")
    /**
     * Result map sent back on Done, keyed by filter_key, not by label.
     */
    private var selectedFilterValues = HashMap<String, ArrayList<String>>()
    private var pendingLabels = ArrayList<String>()
    private var tempValues = ArrayList<String>()
    private var tempSelections = ArrayList<String>()
    private var hasSelection: Boolean? = false

    /**
     * Shared with MainFilterAdapter; onClick writes the tapped row's position here.
     */
    private var selectedMainPosition: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Controls whether Done is enabled: observers switch the button's clickability and background
     * whenever this changes.
     */
    private var hasSelectedFilters: MutableLiveData<Boolean> = MutableLiveData(false)
    private var doneEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    private var childFilterAdapter: FiltersAdapter? = null
    private var mainFilterAdapter: MainFilterAdapter? = null

    /**
     * Leaves the list unset when there are no filters. The cache size equals the item count so
     * every label row stays bound and no row view is rebound while scrolling.
     */
    private fun setupMainRecyclerView(filters: ArrayList<MainFilterModel>?, isApplied: Boolean?) {
        if (!filters.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.recycler_view_main).apply {
                layoutManager = LinearLayoutManager(
                    this@FiltersActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                mainFilterAdapter = MainFilterAdapter(
                    this@FiltersActivity,
                    filters,
                    isApplied,
                    selectedMainPosition
                )
                adapter = mainFilterAdapter
                setItemViewCacheSize(filters.size)
            }
        }
    }

    /**
     * Both recycler lookups use the same id; the adapter is kept so later taps can replace its
     * items in place.
     */
    private fun setupChildRecyclerView(childItems: ArrayList<FilterConvertedObject>) {
        findViewById<RecyclerView>(R.id.recycler_view_child).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        childFilterAdapter = FiltersAdapter(this, childItems, selectedLabel)
        findViewById<RecyclerView>(R.id.recycler_view_child).adapter = childFilterAdapter
    }

    private fun bindClickListeners() {
        findViewById<AppCompatButton>(R.id.button_done).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_close).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_clear_all).setOnClickListener(this)
    }

    /**
     * For each label, finds its filter_key by matching filter_label in filterList; the last match
     * wins, and an unmatched label leaves the key as an empty string. Only values with
     * isValueSelected true are collected. For the key "colour" a value is kept only if it contains
     * "-", and only the part before the first dash is sent, so "a-b" becomes "a" and "a" is
     * dropped. If nothing was selected, an empty map is returned instead.
     */
    private fun applyFilters() {
        if (filterValuesByLabel != null) {
            val valuesIterator = filterValuesByLabel.values.iterator()
            val keysIterator = filterValuesByLabel.keys.iterator()

            while (keysIterator.hasNext()) {
                val label = keysIterator.next()
                val values = valuesIterator.next()
                var key = ""

                for (j in 0 until filterList.size) {
                    if (label == filterList[j].filter_label) {
                        key = filterList[j].filter_key.toString()
                    }
                }

                val filteredValues = ArrayList<String>()

                for (i in 0 until values.size) {
                    val isValueSelected = values[i].isValueSelected
                    if (isValueSelected == true) {
                        if (key == "colour") {
                            if (values[i].value?.contains("-") == true) {
                                val filteredColour = values[i].value?.split("-")?.get(0) ?: ""
                                filteredValues.add(filteredColour)
                            }
                        } else {
                            values[i].value?.let { filteredValues.add(it) }
                        }

                        hasSelection = true
                        // The same list object is stored for the key each time a value is added,
                        // so after the loop the key maps to all of its collected values; a label
                        // with no selected values adds no entry.
                        selectedFilterValues[key] = filteredValues
                    }

                }
            }

            if (hasSelection == true) {
                AppLogger.log("filterHashMap", selectedFilterValues.toString())
                val appliedFilters = Bundle().apply {
                    putSerializable("filterHashMap", selectedFilterValues)
                }
                Navigator.returnFiltersResult(this, appliedFilters, RESULT_OK)
            } else {
                val appliedFilters = Bundle().apply {
                    putSerializable("filterHashMap", hashMapOf<String, ArrayList<String>>())
                }
                Navigator.returnFiltersResult(this, appliedFilters, RESULT_OK)
            }

        } else {
            val appliedFilters = Bundle().apply {
                putSerializable("filterHashMap", hashMapOf<String, ArrayList<String>>())
            }
            Navigator.returnFiltersResult(this, appliedFilters, RESULT_OK)
        }
    }

    /**
     * Changes the adapter's existing list in place rather than building a new adapter, so the
     * bound RecyclerView keeps the same adapter. A null argument leaves the list empty.
     */
    private fun refreshChildItems(newItems: ArrayList<FilterConvertedObject>?) {
        if (childFilterAdapter?.items != null) {
            childFilterAdapter?.items?.clear()
            newItems?.let { childFilterAdapter?.items?.addAll(it) }
            childFilterAdapter?.notifyDataSetChanged()
        } else {
            childFilterAdapter?.items = ArrayList()
            newItems?.let { childFilterAdapter?.items?.addAll(it) }
            childFilterAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reacts only to toggles the user pressed; isPressed is false when an adapter sets the checked
     * state while binding, so rebinding rows does not change any selection here.
     */
    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        if (v == null) return
        when (v.id) {
            R.id.switch_view -> {
                if (!v.isPressed) return
                // Each row carries its FilterConvertedObject as a view tag, the same instance held
                // in filterValuesByLabel, so setting isValueSelected also updates the data
                // applyFilters reads.
                val selectedFilter = v.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject

                if (!selectedFilter.value.equals("Include Out Of Stock")) {
                    childFilterAdapter?.setSelectionEnabled(isChecked)
                    // indexOf finds the row's object, and it is put back at the same index after
                    // its flag is set, so list order and size are unchanged; if it is not in the
                    // current list, nothing is updated.
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = isChecked
                        childFilterAdapter?.items?.add(index, selectedFilter)
                    }
                } else if (selectedFilter.value.equals("Include Out Of Stock")) {
                    // The "Include Out Of Stock" row only records its state in outOfStockIncluded
                    // and does not call setSelectionEnabled.
                    outOfStockIncluded = isChecked
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = isChecked
                        childFilterAdapter?.items?.add(index, selectedFilter)
                    }
                }
            }

            R.id.checkbox_filter -> {
                if (!v.isPressed) return
                val selectedFilter = v.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject
                // The new state is worked out from the object's flag before it is updated below,
                // so a value that was false gives true and increments the counter.
                checkedState = !selectedFilter.isValueSelected!!

                if (isFilterApplied == false) {
                    if (checkedState) {
                        selectedFilterCount++
                    } else {
                        selectedFilterCount--
                    }

                    // Example: checking two values and then unchecking one leaves the count at 1,
                    // so Done stays enabled; unchecking the other gives 0 and disables it.
                    if (selectedFilterCount > 0) {
                        hasSelectedFilters.value = true
                    } else {
                        hasSelectedFilters.value = false
                    }

                    // Registers an observer tied to this activity's lifecycle; LiveData delivers
                    // the current value to it, so the Done button updates at once.
                    hasSelectedFilters.observe(
                        this@FiltersActivity
                    ) { integer: Boolean? ->
                        onDoneStateChangedOnCheck(this, integer)
                    }
                }

                if (!selectedFilter.value.equals("Include Out Of Stock")) {
                    childFilterAdapter?.setSelectionEnabled(isChecked)
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = isChecked
                        childFilterAdapter?.items?.add(index, selectedFilter)
                    }
                } else if (selectedFilter.value.equals("Include Out Of Stock")) {
                    outOfStockIncluded = isChecked
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = isChecked
                        childFilterAdapter?.items?.add(index, selectedFilter)
                    }
                }
            }
        }
    }

    /**
     * Handles label taps, switch taps, Done, Clear all and Close; each branch reads what it needs
     * from view tags or view ids.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.text_view_filter -> {
                val selectedFilterMainModel =
                    v.getTag(R.string.tag_filters_key) as MainFilterModel
                // Label rows carry both their MainFilterModel and their adapter position as tags.
                val position = v.getTag(R.string.tag_filters_key_position) as Int

                selectedMainPosition.value = position
                mainFilterAdapter?.selectedFilter = selectedFilterMainModel
                selectedLabel.value = selectedFilterMainModel.filter_label
                // The main adapter is redrawn in full so that both the old and the new selected
                // row update their highlight.
                mainFilterAdapter?.notifyDataSetChanged()

                // Loads the values stored for the tapped label; because these are the same objects
                // as before, earlier toggles are still shown when the user comes back to a label.
                val selectedData = filterValuesByLabel[selectedFilterMainModel.filter_label]
                refreshChildItems(selectedData)
            }

            R.id.switch_view -> {
                // Looks up the checkbox in the same row through the parent view and sets it to the
                // opposite of its pressed state; checkedState is then replaced below by the
                // switch's own state.
                val switchViewV1 = (v.parent as? View)?.findViewById<CheckBox>(R.id.checkbox_filter)
                checkedState = !(switchViewV1?.isPressed ?: false)
                switchViewV1?.isChecked = checkedState

                val selectedFilter = v.getTag(R.string.tag_filter_converted_object) as FilterConvertedObject
                // The switch has already toggled; onCheckedChanged may have stored its new state.
                checkedState = (v as? CompoundButton)?.isChecked ?: !selectedFilter.isValueSelected!!

                if (isFilterApplied == false) {
                    if (checkedState) {
                        selectedFilterCount++
                    } else {
                        selectedFilterCount--
                    }

                    // Same counter rule as for the checkbox path: Done is enabled while at least
                    // one value toggled on here is still counted.
                    if (selectedFilterCount > 0) {
                        hasSelectedFilters.value = true
                    } else {
                        hasSelectedFilters.value = false
                    }

                    hasSelectedFilters.observe(
                        this@FiltersActivity
                    ) { enabled: Boolean? ->
                        onDoneStateChangedOnClick(this, enabled)
                    }
                }

                if (!selectedFilter.value.equals("Include Out Of Stock")) {
                    // Unlike onCheckedChanged, this path also calls notifyDataSetChanged so the
                    // child rows redraw with the new selection.
                    childFilterAdapter?.setSelectionEnabled(checkedState)
                    childFilterAdapter?.notifyDataSetChanged()
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = checkedState
                        childFilterAdapter?.items?.add(index, selectedFilter)
                        childFilterAdapter?.notifyDataSetChanged()
                    }
                } else if (selectedFilter.value.equals("Include Out Of Stock")) {
                    outOfStockIncluded = checkedState
                    val index: Int? = childFilterAdapter?.items?.indexOf(selectedFilter)
                    if (index != null && index >= 0) {
                        childFilterAdapter?.items?.removeAt(index)
                        selectedFilter.isValueSelected = checkedState
                        childFilterAdapter?.items?.add(index, selectedFilter)
                        childFilterAdapter?.notifyDataSetChanged()
                    }
                }
            }

            // Done becomes unclickable for 3 seconds before the result is built; ticks come every
            // second but do nothing, and only onFinish restores the click.
            R.id.button_done -> {
                findViewById<AppCompatButton>(R.id.button_done).isClickable = false
                object : CountDownTimer(3000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        findViewById<AppCompatButton>(R.id.button_done).isClickable = true
                    }
                }.start()

                applyFilters()
            }

            // Sends an empty map with RESULT_OK instead of cancelling, so the caller receives a
            // result with no filters.
            R.id.textview_clear_all -> {
                AnalyticsTracker2.instance.trackClearAll(this)

                val appliedFilters = Bundle().apply {
                    putSerializable("filterHashMap", hashMapOf<String, ArrayList<String>>())
                }
                Navigator.returnFiltersResult(this, appliedFilters, RESULT_OK)
            }

            // Finishes without setting a result here.
            R.id.textview_close -> finish()

        }
    }

    /**
     * True enables Done with the active background; false or null disables it with the
     * out-of-stock style background. This one is used by the onCreate observer.
     */
    fun onDoneStateChangedOnLoad(activity: FiltersActivity, integer: Boolean?) {
        if (integer == true) {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = true
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
            }
        } else {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = false
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
            }
        }
    }

    /**
     * Same behaviour as onDoneStateChangedOnLoad, used by the checkbox path in onCheckedChanged.
     */
    fun onDoneStateChangedOnCheck(activity: FiltersActivity, integer: Boolean?) {
        if (integer == true) {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = true
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
            }
        } else {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = false
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
            }
        }
    }

    /**
     * Same behaviour again, used by the switch path in onClick.
     */
    fun onDoneStateChangedOnClick(activity: FiltersActivity, integer: Boolean?) {
        if (integer == true) {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = true
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
            }
        } else {
            activity.findViewById<AppCompatButton>(R.id.button_done).apply {
                isClickable = false
                background = activity.resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
            }
        }
    }

    /**
     * The order matters: the label and value maps must be filled before the adapters are built,
     * because both lists read them once when they are set up. Nothing is shown if the intent has
     * no extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setSupportActionBar(findViewById<View?>(R.id.toolbar_filter) as Toolbar?)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        bindClickListeners()

        if (intent != null) {
            intent?.extras?.let { bundle ->
                collectionResponse =
                    bundle.getString(Constants.Bundle.collectionResponse)
                        ?.takeIf { it.isNotEmpty() }

                val textFacets = bundle.getParcelableArrayList<Filter>(Constants.Bundle.textFacets)
                val selectedTextFacets =
                    bundle.getParcelableArrayList<Filter>(Constants.Bundle.selectedTextFacets)

                // A missing flag reads as false, so the screen falls back to showing all facets
                // unmerged.
                isFilterApplied = bundle
                    .getBoolean(Constants.Bundle.isCollectionFilterApplied)

                // When filters are already applied, Done starts enabled, and each selected facet
                // is paired with the full facet at the same index; this assumes both lists are in
                // the same order.
                if (isFilterApplied == true) {
                    hasSelectedFilters.value = true
                    selectedTextFacets?.let { selected ->
                        for (i in selected.indices) {

                            val allOptions = textFacets?.get(i)?.filter_options
                            val selectedOptions = selected[i].filter_options

                            // Set again on every loop pass to the same list, so after the loop
                            // applyFilters looks keys up among the selected facets.
                            filterList = selected
                            selected[i].filter_label?.let { filterLabels.add(it) }

                            mainFilterModels.add(
                                MainFilterModel(
                                    selected[i].filter_label,
                                    selected[i].filter_options?.size
                                )
                            )

                            // Merges the full option list with the selected options so previously
                            // chosen values arrive already marked.
                            convertedFilterValues =
                                TagHelper.instance.mergeSelectedOptions(allOptions, selectedOptions)
                            // Keys use toString, so a facet with a null label is stored under the
                            // text "null".
                            filterValuesByLabel[selected[i].filter_label.toString()] =
                                convertedFilterValues
                        }
                    }
                } else {
                    textFacets?.let { facets ->
                        for (i in facets.indices) {

                            val options = facets[i].filter_options

                            filterList = facets
                            facets[i].filter_label?.let { filterLabels.add(it) }

                            mainFilterModels.add(
                                MainFilterModel(
                                    facets[i].filter_label,
                                    facets[i].filter_options?.size
                                )
                            )

                            facets[i].filter_key?.let { filterKeys.add(it) }
                            facets[i].filter_label?.let { filterLabels.add(it) }


                            // With nothing applied, every option of every facet is converted
                            // without any selection marked.
                            convertedFilterValues = TagHelper.instance.convertOptions(options)
                            filterValuesByLabel[facets[i].filter_label.toString()] =
                                convertedFilterValues
                        }
                    }
                }

                // Receives the models in facet order; isFilterApplied is passed through to the
                // adapter.
                setupMainRecyclerView(mainFilterModels, isFilterApplied)

                val childItems = ArrayList<FilterConvertedObject>()

                if (filterLabels.isNotEmpty()) {
                    // The first label's values are copied into a new list, so clearing the
                    // adapter's list later does not clear the stored list for that label.
                    childItems.addAll(filterValuesByLabel[filterLabels[0]] as ArrayList<FilterConvertedObject>)
                    selectedLabel.value = filterLabels[0]
                    setupChildRecyclerView(childItems)
                }

                // Only the not-yet-applied case observes hasSelectedFilters here. It starts false,
                // so Done starts disabled until a value is toggled on; otherwise the button is
                // enabled directly.
                if (isFilterApplied == false) {
                    hasSelectedFilters.observe(
                        this
                    ) { integer: Boolean? ->
                        onDoneStateChangedOnLoad(this, integer)
                    }
                } else {
                    findViewById<AppCompatButton>(R.id.button_done).apply {
                        isClickable = true
                        background = resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    }
                }

            }
        }
    }

    /**
     * Always reports the item as handled; Home closes without a result, while the clear-all menu
     * item sends the same empty result as the Clear all text.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.navigation_filter_clear_all -> {

                AnalyticsTracker2.instance.trackClearAll(this)

                val appliedFilters = Bundle().apply {
                    putSerializable("filterHashMap", hashMapOf<String, ArrayList<String>>())
                }
                Navigator.returnFiltersResult(this, appliedFilters, RESULT_OK)

                return true
            }
        }
        return true
    }
}
