/*
 * Hosts a Google Places autocomplete search whose selections are only printed. Places needs an API
 * key, which arrives from remote config through onUpdateNeeded into apiKeyLiveData. onCreate
 * either builds the screen at once, when Places is already initialized, or waits for the first
 * non-null key, initializes Places and then inflates the layout. Because the layout is inflated
 * only in setUpScreen, binding stays null until then and also marks whether the screen was built.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

import analytics.RemoteConfigUpdateChecker
import app.databinding.ActivityAutocompleteAddressBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AutoCompleteAddressSearchActivity : SugarActivity(), View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    var binding: ActivityAutocompleteAddressBinding? = null
    private val requestCode = 22
    /**
     * Starts as null; the observer in onCreate ignores null, so it acts only once a real key
     * arrives.
     */
    private var apiKeyLiveData = MutableLiveData<String?>(null)
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        apiKeyLiveData.value =
            firebaseRemoteConfig.getString(Constants.FirebaseRemoteConfig.GOOGLE_MAP_API_KEY)
                .toString()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The maps key comes from remote config (onUpdateNeeded).
        RemoteConfigUpdateChecker.with(this).onUpdateNeeded(this).check()

        // Places is initialized once per process, and the layout is only inflated after that. The
        // observer first receives the initial null, which is skipped.
        if (Places.isInitialized()) {
            setUpScreen()
        } else {
            // The binding == null guard makes setUpScreen run only once, even if the key is
            // emitted again.
            apiKeyLiveData.observe(this) { apiKey ->
                if (apiKey != null && binding == null) {
                    if (!Places.isInitialized()) Places.initialize(this, apiKey)
                    setUpScreen()
                }
            }
        }
    }

    private fun setUpScreen() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autocomplete_address)
        binding?.lifecycleOwner = this


        // The fragment is declared in the inflated layout; the non-null cast throws if the id is
        // missing.
        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

        // Specify the fields to return.
        autocompleteFragment.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME))

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                println("${place.name}, ${place.id}")
            }

            override fun onError(status: Status) {
                println("An error occurred: $status")
            }
        })
    }

    override fun onClick(v: View?) {
    }

    override fun onFailure() {
        // Shows a short toast on failure.
        Toast.makeText(this, "Oops! Something went wrong :(", Toast.LENGTH_SHORT).show()
    }
}
