/*
 * Shows a bottom sheet that lists sort options and reports the user's choice to listeners the
 * caller supplies. newInstance packs the sort list and an optional current selection into the
 * fragment arguments. onActivityCreated reads them back, wires the clear and cancel buttons, and
 * builds the list through initSortList, which reapplies the selection through selectSort. Tapping
 * a tagged sort option highlights it by label, logs it for analytics and passes it to the
 * DoneListener; clear calls the ClearListener and cancel dismisses the sheet. Listeners are plain
 * fields, so they must be set on the instance before any taps arrive.
 */
package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.sort.SortType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import analytics.AnalyticsTracker2
import app.collection.LastItemSpacing
import app.collection.SortSheetAdapter

class CollectionBottomSheetDialogFragment : BottomSheetDialogFragment(),
    Toolbar.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Read from the fragment arguments in onActivityCreated and handed to the adapter as is.
     */
    private var sortList: ArrayList<SortType>? = null
    /**
     * Starts as the sort passed to newInstance, then is overwritten by every selectSort call.
     */
    private var selectedSort: SortType? = null
    /**
     * Created in initSortList, so a selectSort call made before that only stores the value.
     */
    private var adapter: SortSheetAdapter? = null
    /**
     * Both listeners are optional; with none set, a tap still updates the highlight.
     */
    private var doneListener: DoneListener? = null
    private var clearListener: ClearListener? = null

    companion object {

        /**
         * Create the CollectionBottomSheetDialogFragment instance
         * @param list sort list
         * @param selectedSort selected sort type
         */
        fun newInstance(
            list: ArrayList<SortType>, selectedSort: SortType?
        ): CollectionBottomSheetDialogFragment {
            val args = Bundle()
            args.putParcelableArrayList(Constants.Bundle.sortList, list)
            // A null selection is not stored, so onActivityCreated reads null and no row starts
            // highlighted.
            if (selectedSort!=null) {
                args.putParcelable(Constants.Bundle.selectedSort, selectedSort)
            }
            // Each call creates a new fragment, held in the companion, and sets these arguments on
            // it.
            instance = CollectionBottomSheetDialogFragment()
            instance.arguments = args
            return getInstance()
        }

        /**
         * Starts as a fragment with no arguments; getInstance returns it until newInstance
         * replaces it.
         */
        private var instance: CollectionBottomSheetDialogFragment = CollectionBottomSheetDialogFragment()

        fun getInstance(): CollectionBottomSheetDialogFragment {
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_collection_sort_layout, container, false)
        v.setBackgroundResource(R.drawable.drawable_bottom_sheet_rounded_corner)
        return v
    }

    /**
     * Set up the sort recycler view
     * @param selectedSort Selected sort type
     */
    fun initSortList(selectedSort: SortType?) {
        // Needs sortList to be read first, so it must run after the arguments are unpacked.
        adapter = SortSheetAdapter(this, sortList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sort).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sort).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Gets the index of the last row, for example 3 for four sorts, or null when there is no
        // list.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_sort).addItemDecoration(
            LastItemSpacing(
                sortList?.size?.minus(1)
            )
        )
        // Only a non-null selection is pushed to the adapter here.
        if (selectedSort != null) {
            selectSort(selectedSort)
        }
    }

    /**
     * Set the listener notified when a sort type is selected
     * @param doneListener - Listener
     */
    fun setDoneListener(doneListener: DoneListener) {
        this.doneListener = doneListener
    }

    /**
     * Set the listener notified when the clear button is clicked
     * @param clearListener - Listener
     */
    fun setClearListener(clearListener: ClearListener) {
        this.clearListener = clearListener
    }

    abstract class DoneListener {
        abstract fun onDone(sortType: SortType)
    }

    abstract class ClearListener {
        abstract fun onClear()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
        }

        return true
    }

    /**
     * Select sort type
     * @param selectedSort Selected sort type
     */
    fun selectSort(selectedSort: SortType?) {
        this.selectedSort = selectedSort
        // The adapter matches rows by label; notifyDataSetChanged then redraws every row so the
        // old highlight clears.
        adapter?.setSelectedLabel(selectedSort?.label)
        adapter?.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            // Both values come from the keys written in newInstance.
            selectedSort = arguments?.getParcelable(Constants.Bundle.selectedSort)
            sortList = arguments?.getParcelableArrayList(Constants.Bundle.sortList)
        }
        // The fragment is the click listener for these buttons, and onClick routes by view id.
        requireView().findViewById<TextView>(R.id.clear_sort).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(this)
        // requireView succeeds here because onActivityCreated runs after onCreateView has returned
        // the view.
        initSortList(selectedSort)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // sort option views, tagged with their SortType
            2131363490, 2131364427 -> {
                // The tag under tag_clicked_filter must hold a SortType, or the cast throws.
                val sortType = (view.getTag(R.string.tag_clicked_filter)) as SortType
                AnalyticsTracker2.trackSortSelection(activity,sortType.label)
                // The row is highlighted before the listener is told, so the sheet stays open
                // showing the new choice.
                selectSort(sortType)
                doneListener?.onDone(sortType)
            }
            R.id.clear_sort -> {
                clearListener?.onClear()
            }
            R.id.btn_cancel -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
