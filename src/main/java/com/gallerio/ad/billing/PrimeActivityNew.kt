/*
 * Provides the concrete purchase screen that PrimeActivity redirects to; it holds the data-binding
 * object assigned in the inherited onCreate, plus two feature lists that are read in parallel.
 */
package com.gallerio.ad.billing

import com.welrovan.parallax.R
import com.gallerio.launcher.databinding.ActivityPrimeS20Binding

class PrimeActivityNew : PrimeActivity(){

    lateinit var binding: ActivityPrimeS20Binding

    /**
     * Matches featureNames index by index, so both arrays must keep the same length and order.
     */
    val featureIcons =
        arrayOf(
            R.drawable.prime_feature_1,
            R.drawable.prime_feature_2,
            R.drawable.prime_feature_3,
            R.drawable.prime_feature_4,
            R.drawable.prime_feature_5,
            R.drawable.prime_feature_6,
            R.drawable.prime_feature_7
        )

    val featureNames =
        arrayOf(
            "Ad-Free",
            "Amazing theme",
            "Security & privacy",
            "Handy gestures",
            "Unread counter",
            "Color mode",
            "Dock background"
        )
}
