package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment

/**
 * The product page: a toolbar with the bag and its count over ProductFragment, which reads this activity's link
 * (Constants.PRODUCT_SHARE_URL / intent data) and variant extra.
 */
class ProductScreenActivity : Hilt_ProductScreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_screen)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<View>(R.id.action_add_to_cart).setOnClickListener { Navigator.openCart(this) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_fragment_container, ProductFragment())
                .commit()
        }
    }

    /** Shows the bag's item count on the toolbar's bag; none or 0 hides it. */
    fun updateBagCount(count: Int?) {
        val badge = findViewById<TextView>(R.id.textview_notification_cart_count)
        badge.text = count?.toString()
        badge.visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
    }
}
