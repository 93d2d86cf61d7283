package com.obsavik.myproductivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    // load admob ad banner variables
    lateinit var mAdView : AdView
    // leaving a screen also clears the add, edit and history flags and the add screen's choices,
    // as that screen's own back button does
    override fun onBackPressed() {
        // The superclass handles the back stack first; only then are the screen flags reset.
        super.onBackPressed()
        addon = false
        historyon = false
        edithabit = false
        edittask = false
        editgoal = false
        FragmentAdd().resetoptions()
    }
    //////////////////ON CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById; otherwise adView is null and the non-null
        // lateinit assignment throws.
        setContentView(R.layout.activity_main)
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this) {}
        // load admob ad banner variables
        mAdView = findViewById(R.id.adView)
        // load admob ad banner variables
        val adRequest = AdRequest.Builder().build()
        // load admob ad banner variables
        mAdView.loadAd(adRequest)
        // load MainFragment Layout; a recreated activity gets its fragments back from the saved state
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.konteineris, MainFragment.newInstance())
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .commit()
    }
}
