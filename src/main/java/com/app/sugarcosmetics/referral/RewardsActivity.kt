/*
 * Hosts a RewardsFragment that receives the referral code response from the launching intent and
 * reports a result back to the caller. onCreate copies the ReferralCodeResponseBody parcel into a
 * new Bundle and places the fragment in container_rewards through FragmentNavigator. When the
 * screen closes through finish or the back button, the fragment's result code decides whether
 * RESULT_OK is returned.
 */
package com.app.sugarcosmetics.referral

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponseBody
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import kotlinx.android.synthetic.main.activity_rewards.*
import navigation.FragmentNavigator

class RewardsActivity : SugarActivity() {

    /**
     * Kept as a field so that finish and onBackPressed read the result code from the same instance
     * that is placed on screen.
     */
    public val rewardsFragment = RewardsFragment()

    /**
     * Sets RESULT_OK with an empty intent only when the fragment's code is RESULT_OK; otherwise
     * any earlier result stays. setResult comes before super.finish so the caller receives it.
     */
    override fun finish() {
        if (rewardsFragment.getResultCode() != null && rewardsFragment.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
        }
        super.finish()
    }

    /**
     * Repeats the check from finish for the back button; setting the same result twice changes
     * nothing.
     */
    override fun onBackPressed() {
        if (rewardsFragment.getResultCode() != null && rewardsFragment.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)


        setSupportActionBar(toolbar)
        val mActionBar = supportActionBar

        mActionBar?.setDisplayShowTitleEnabled(false)
        mActionBar?.setDisplayHomeAsUpEnabled(true)

        mActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle(resources.getString(R.string.title_my_referral))

        // This is null when the intent lacks the extra, and the null is still put into the args
        // bundle.
        val mReferralCodeResponse: ReferralCodeResponseBody? =
            getIntent().getParcelableExtra<ReferralCodeResponseBody>(Constants.Bundle.referralCodeResponseBody)

        val args = Bundle()
        args.putParcelable(Constants.Bundle.referralCodeResponseBody, mReferralCodeResponse)

        FragmentNavigator.instance.replaceFragment(
            this,
            R.id.container_rewards,
            rewardsFragment,
            args
        );

    }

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
