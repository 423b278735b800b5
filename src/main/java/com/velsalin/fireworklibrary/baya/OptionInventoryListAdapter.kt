/*
 * Shows the values of one product attribute as a selectable list and keeps it in step with the
 * view model's selected product unit. Each change of that unit, observed for the fragment's view
 * lifecycle, takes the attribute at checkingInventoryIndex of the selected product's simplified
 * options and refills the list from that product's options for it. It then marks and scrolls to
 * the value the unit holds. Binding asks the view model whether each value is available, and a
 * click passes the attribute and the clicked value to selectVariant.
 */
package com.velsalin.fireworklibrary.baya

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.ProductUnit

/**
 * Build this only once the fragment's view exists, since init reads viewLifecycleOwner, which
 * Android throws on before then.
 */
class OptionInventoryListAdapter(
    private val fragment: Fragment,
    public val viewModel: ProductListFragmentViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private var selectedProductUnit: ProductUnit? = null
    /**
     * Starts at 0, so the first row shows as selected until a value matches; with no match it
     * keeps its previous position.
     */
    private var selectedItemPos: Int = 0
    private var attribute: String? = null
    private var optionUnits: ArrayList<String> = ArrayList()


    init {


        viewModel.selectedProductUnit.observe(fragment.viewLifecycleOwner) {
            onProductUnitChanged(it)
        }

    }

    private fun onProductUnitChanged(it: ProductUnit) {
        viewModel.selectedProduct.value?.let {
            val attributes = it.simplifiedOptions
            // Attribute and list are replaced only when an entry exists at checkingInventoryIndex;
            // with two attributes and index 2 the old list stays.
            if (attributes != null && !attributes.isEmpty() && attributes.size > viewModel.checkingInventoryIndex) {
                attribute = attributes[viewModel.checkingInventoryIndex]

                optionUnits.clear();
                val optionsByAttribute =
                    it.options
                if (optionsByAttribute.containsKey(attribute)) {
                    val options = optionsByAttribute.get(attribute)
                    if (!options.isNullOrEmpty()) {
                        val size = options.size

                        if (size > 0) {
                            for (i in 0 until size) {
                                optionUnits.add(options.elementAt(i))
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }
        selectedProductUnit = it;
        val option = this.attribute?.let { selectedProductUnit?.options?.get(it) }

        // Only the first option equal to the unit's value for this attribute becomes selected, and
        // only a match triggers the scroll; a rebuilt list above is redrawn either way.
        for ((index, unit) in optionUnits.withIndex()) {
            if (unit == option) {
                selectedItemPos = index;
                recyclerView?.scrollToPosition(index)
                notifyDataSetChanged()
                break;
            }
        }

    }


    private fun onOptionClicked(holder: RecyclerView.ViewHolder, it: View) {

        // The tag is the bound position as a String, so every bound row passes.
        if (it.getTag() is String) {
            try {
                // A missing attribute is sent as an empty string.
                viewModel.selectVariant(
                    this.attribute ?: "",(holder as ProductViewHolder).unitValueView.text.toString()
                )
            } catch (e: Exception){
                e.toString()
            }
        }
    }

    override fun getItemCount(): Int = optionUnits.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so that a matched value can be scrolled into view.
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        if (holder !is ProductViewHolder) return
        holder.itemView.tag = index.toString()

        holder.itemView.isSelected = index == selectedItemPos
        val productUnit = optionUnits[index]
        holder.unitValueView.text = productUnit

        // The inventory label is hidden while the option is available
        holder.unitInvetoryView.visibility = if (productUnit.isNotEmpty() && viewModel.isVariantAvailable(productUnit)) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener {
            onOptionClicked(holder, it)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.fw_product_option_with_inventory_list_item,
                parent,
                false
            )
        return ProductViewHolder(view)


    }

    class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * If the layout lacks either id, these casts throw when the holder is created.
         */
        val unitValueView = v.findViewById(R.id.unit_value) as TextView
        val unitInvetoryView = v.findViewById(R.id.unit_inventory) as TextView


    }


}
