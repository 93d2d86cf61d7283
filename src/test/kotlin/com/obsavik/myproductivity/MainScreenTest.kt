package com.obsavik.myproductivity

import com.google.android.gms.ads.AdView
import com.obsavik.myproductivity.databinding.FragmentAddBinding
import com.obsavik.myproductivity.databinding.HistoryFragmentBinding
import com.obsavik.myproductivity.databinding.MainFragmentBinding
import com.obsavik.myproductivity.databinding.PopupmeniuBinding
import com.obsavik.myproductivity.databinding.PopupmeniudoneBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class MainScreenTest : ScreenTest() {
    @Test
    fun startsOnTheMainScreenWithTheAdView() {
        start()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is MainFragment)
        assertEquals(AdView::class.java, find<android.view.View>(R.id.adView).javaClass)
    }

    @Test
    fun everyBindingBindsItsLayout() {
        start()
        val inflater = activity.layoutInflater
        MainFragmentBinding.inflate(inflater)
        FragmentAddBinding.inflate(inflater)
        HistoryFragmentBinding.inflate(inflater)
        PopupmeniuBinding.inflate(inflater)
        PopupmeniudoneBinding.inflate(inflater)
    }

    @Test
    fun showsTheStoredFigures() {
        prefs.edit().putInt("failedtasks", 2).putInt("finishedtasks", 5)
            .putFloat("timesavedsecs", 7200f).putFloat("moneysaved", 12.5f).commit()
        registerNow()
        start()
        assertEquals("2", shown(R.id.failed_count))
        assertEquals("5", shown(R.id.finished_count))
        assertEquals("120 m", shown(R.id.totaltimesavedcount))
        assertEquals(String.format("%.2f", 12.5), shown(R.id.totalmoneysavedcount))
    }

    @Test
    fun tickingWritesTodaysHistoryAndRates() {
        start()
        tick(3)
        assertTrue(prefs.contains(Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString() + " hd"))
        assertTrue(shown(R.id.timerate).startsWith("Rate: "))
        assertTrue(shown(R.id.moneyrate).startsWith("Rate: "))
    }

    @Test
    fun addOpensTheAddScreenAndBackReturns() {
        start()
        click(R.id.add_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is FragmentAdd)
        click(R.id.back_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is MainFragment)
        assertFalse(addon)
    }

    @Test
    fun historyOpensTheHistoryScreenAndItsBackButtonReturns() {
        start()
        tick(2)
        click(R.id.history_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is HistoryFragment)
        assertTrue(find<android.widget.LinearLayout>(R.id.linearhistory).childCount > 0)
        click(R.id.historyback_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is MainFragment)
    }

    @Test
    fun resetAsksAndYesClearsTheTotals() {
        prefs.edit().putInt("failedtasks", 2).putInt("finishedtasks", 5).putFloat("timesavedsecs", 700f).commit()
        registerNow()
        start()
        assertEquals("2", shown(R.id.failed_count))
        click(R.id.reset_button)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        click(popup.contentView.findViewById(R.id.nobutton))
        assertFalse(popup.isShowing)
        assertFalse(reset)
        click(R.id.reset_button)
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.yesbutton))
        tick(4)
        assertEquals("0", shown(R.id.failed_count))
        assertEquals("0", shown(R.id.finished_count))
        assertEquals("0 s", shown(R.id.totaltimesavedcount))
        assertEquals(0, prefs.getInt("finishedtasks", 0))
    }
}
