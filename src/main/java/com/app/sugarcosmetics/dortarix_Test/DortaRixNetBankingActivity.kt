package com.app.sugarcosmetics.dortarix_Test

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dortarix.viewmodel.DortaRixClient
import app.payment.NetBankPaymentListener
import app.payment.adapter.NetBankingAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.JusNetBank
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import session.UserSession

/**
 * The full HyperSDK net-banking bank list, opened from DortaRixPaymentActivity.onNetBankingClick.
 * Extras: "netbankinglist" (ArrayList of JusNetBank), "iconUrlMap" (payKey -> logo url),
 * "draftOrder" (DortaRixDraftOrderData) and the payment page's own extras. Tapping a bank builds the
 * net-banking process payload and opens DortaRixStatusActivity with it, as the payment page does.
 */
class DortaRixNetBankingActivity : SugarActivity(), NetBankPaymentListener {
    private var draftOrder: DortaRixDraftOrderData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dortarix_netbanking)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.dortarix_netbanking_title)

        @Suppress("UNCHECKED_CAST")
        val banks = (intent.getSerializableExtra("netbankinglist") as? ArrayList<JusNetBank>) ?: arrayListOf()
        @Suppress("UNCHECKED_CAST")
        val icons = (intent.getSerializableExtra("iconUrlMap") as? HashMap<String, String>) ?: hashMapOf()
        draftOrder = intent.getParcelableExtra("draftOrder")

        val list = findViewById<RecyclerView>(R.id.recycler_view_banks)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = NetBankingAdapter(this, banks, icons, this)
    }

    // Same hand-over as DortaRixPaymentActivity.openStatusActivity: every extra is forwarded with
    // the payload; the status screen runs the HyperSDK process call.
    override fun onNetBankSelected(jusNetBank: JusNetBank) {
        if (UserSession.getToken() == null) {
            Toast.makeText(this, "Oops! Something went wrong :(", Toast.LENGTH_LONG).show()
            return
        }
        val payload = DortaRixClient.builder.netBankPayload(draftOrder, jusNetBank)
        val bundle = intent.extras ?: Bundle()
        bundle.putString(Constants.Bundle.payload, payload.toString())
        bundle.putParcelable(Constants.Bundle.DRAFT_ORDER, draftOrder)
        startActivity(Intent(this, DortaRixStatusActivity::class.java).putExtras(bundle))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
