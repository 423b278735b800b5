// Stand-in for the Firebase KTX entry object (Firebase is not served): the receiver of the
// per-product extension properties, such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
