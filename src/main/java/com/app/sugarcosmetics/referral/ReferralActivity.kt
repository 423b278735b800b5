/*
 * Hosts a single ReferralFragment under a toolbar with an up arrow. onCreate sets the toolbar
 * title and adds the fragment to container_referral through FragmentNavigator, passing on the
 * launching intent's extras unchanged, even when they are null. The up arrow finishes the
 * activity; every other menu item goes to the superclass.
 */
package com.app.sugarcosmetics.referral

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_referral.*
import navigation.FragmentNavigator

class ReferralActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        val extras = intent.extras
        if (extras != null) /*bundle Contains Not Null Value */
        {
            extras.getString(Constants.source_Screen_Name)
        }
        setSupportActionBar(toolbar)
        val mActionBar = supportActionBar
        mActionBar?.setDisplayShowTitleEnabled(false)
        mActionBar?.setDisplayHomeAsUpEnabled(true)

        mActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle(resources.getString(R.string.title_refer_a_friend))

        val referralFragment: Fragment =
            ReferralFragment()
        FragmentNavigator.instance.addFragment(
            this,
            R.id.container_referral,
            referralFragment,
            extras
        )
    }

    /**
     * Returning true for home stops further handling of the up arrow. Any other item keeps the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
