/*
 * Reads the product from the intent and lists its sugar_options with ChooseProductAdapter. A row
 * starts SwatchesShadeActivity for a result under REQUEST_OPTION, sending the option and its
 * index. onActivityResult writes the returned option back at that index. The add-to-cart button
 * then either flags the rows still missing product_options_kit or sends a ProductWithKit through
 * AddKitProductToCart.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.product.adapter.ChooseProductAdapter
import app.repository.AddKitProductToCart
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import toast.ToastHelper

/**
 * Builds a kit: one row per option of the product (Constants.Bundle.product). A tapped row opens the shade screen for
 * that option, which hands the option back with its chosen product; once every option has one, the kit goes to the bag.
 */
class ChooseProductActivity : AppCompatActivity(), View.OnClickListener {

    private var product: Product? = null
    private var options: ArrayList<SugarOptions> = arrayListOf()
    private var adapter: ChooseProductAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_product)
        product = intent.getParcelableExtra(Constants.Bundle.product)
        // A missing product or null sugar_options gives an empty list. Then no rows show, and
        // any() in onClick is false, so the add button goes straight to addKitToBag.
        options = product?.sugar_options ?: arrayListOf()
        adapter = ChooseProductAdapter(this, options)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview_choose_product)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<AppCompatButton>(R.id.button_add_to_cart).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textview_product -> {
                // The row's tag must hold its SugarOptions. A null tag returns with nothing
                // opened, and a tag of another type makes the cast throw.
                val option = v.getTag(R.string.tag_sugar) as SugarOptions? ?: return
                val intent = Intent(this, SwatchesShadeActivity::class.java)
                intent.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)
                intent.putExtra(Constants.Intent.sugarOptions, option)
                // indexOf matches by equals. If two options are equal, the first one's index is
                // sent. If none matches, -1 is sent and the result is later dropped by the indices
                // check.
                intent.putExtra(Constants.Intent.sugarOptionsIndex, options.indexOf(option))
                // REQUEST_OPTION lets onActivityResult tell this screen's result apart from any
                // other.
                startActivityForResult(intent, REQUEST_OPTION)
            }
            R.id.button_add_to_cart -> {
                // Rows left without a product show their error until one is chosen.
                if (options.any { it.product_options_kit == null }) {
                    adapter?.setShowErrors(true)
                    adapter?.notifyDataSetChanged()
                } else {
                    // Reached only when every option has a product_options_kit, for example 3 of 3
                    // rows chosen.
                    addKitToBag()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled shade screen, another request code or missing data leaves options unchanged.
        if (requestCode != REQUEST_OPTION || resultCode != RESULT_OK || data == null) return
        val option = data.getParcelableExtra<SugarOptions>(Constants.Intent.sugarOptions) ?: return
        // The -1 default and any index past the list, such as 3 with 3 options, fail the indices
        // check and are ignored.
        val index = data.getIntExtra(Constants.Intent.sugarOptionsIndex, -1)
        if (index in options.indices) {
            // The returned option replaces the old one whole, carrying its chosen
            // product_options_kit. notifyItemChanged redraws only that row.
            options[index] = option
            adapter?.notifyItemChanged(index)
        }
    }

    private fun addKitToBag() {
        // The kit is the product id, the first variant's id (null when there are no variants),
        // quantity 1 and each option's chosen product. mapNotNull drops nulls, although the
        // button's check has already ruled them out.
        val kit = ProductWithKit(
            product?.id,
            product?.variants?.firstOrNull()?.id,
            1,
            ArrayList(options.mapNotNull { it.product_options_kit })
        )
        object : SugarHttpHandler(this) {
            override fun execute() {
                // The observer is tied to this activity's lifecycle, so no reply is delivered
                // after the activity is destroyed.
                AddKitProductToCart().request(kit).observe(
                    this@ChooseProductActivity,
                    object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                        this@ChooseProductActivity, this
                    ) {
                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            // On a refusal the server's message shows as an error toast and the
                            // screen stays open, so the customer can try again.
                            ToastHelper(this@ChooseProductActivity).showError(response?.message)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            ToastHelper(this@ChooseProductActivity).show(response?.message)
                            // After a success, the confirmation toast shows and the screen closes.
                            finish()
                        }
                    })
            }
        }.start()
    }

    companion object {
        private const val REQUEST_OPTION = 7
    }
}
