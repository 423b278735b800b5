/*
 * Sets up the toolbar with an up arrow and the rewards title, then places LoyaltyRewardsFragment
 * in its container with the extras the activity was opened with.
 */
package com.app.sugarcosmetics.loyalty.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import navigation.FragmentNavigator

/**
 * The loyalty (Fam) rewards screen: LoyaltyRewardsFragment, which shows a member's points, tier
 * and rewards and a guest the programme with a login button.
 */
class LoyaltyRewardsActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_rewards)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = getString(R.string.title_loyalty_rewards)
        // The fragment is added only on a first creation. After a recreation the fragment manager
        // restores it, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, R.id.container_loyalty_rewards, LoyaltyRewardsFragment(), intent.extras)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
