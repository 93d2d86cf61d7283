/*
 * Checks the main screen end to end under Robolectric, using the inherited helpers to start the
 * activity, click views, advance the main looper and seed or read the "MyPref" preferences. Tests
 * that need stored figures write them and call registerNow before start, so the stored last tick
 * is already today's when the activity comes up. Navigation tests check which fragment sits in the
 * konteineris container after each click. Timer tests advance the looper with tick and then read
 * the texts or keys the main screen has written back.
 */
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
        // Right after setup the container must already hold the main fragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is MainFragment)
        // The exact class is compared, so a subclass of AdView in the layout would fail this.
        assertEquals(AdView::class.java, find<android.view.View>(R.id.adView).javaClass)
        // The banner, which shows no ad, leaves the whole height to the screen
        assertTrue(find<android.view.View>(R.id.adView).height == 0 && find<android.view.View>(R.id.konteineris).height > 0 && fragment.requireView().height > 0)
        // a recreated activity, as after turning the screen, keeps its one restored main screen
        controller.recreate()
        idle()
        // Exactly one fragment must remain; a second MainFragment added on top of the restored one
        // would make this 2.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun everyBindingBindsItsLayout() {
        start()
        val inflater = activity.layoutInflater
        // Inflation alone is the check: a binding that cannot find or build a required view throws
        // here and fails the test.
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
        // The stored seconds are shown in minutes: 7200 / 60 = 120, followed by " m".
        assertEquals("120 m", shown(R.id.totaltimesavedcount))
        // The expected text uses the default locale, so it matches whichever decimal separator the
        // test locale gives.
        assertEquals(String.format("%.2f", 12.5), shown(R.id.totalmoneysavedcount))
    }

    @Test
    fun tickingWritesTodaysHistoryAndRates() {
        start()
        tick(3)
        // The history key is the day of year followed by " hd", e.g. "45 hd" on day 45.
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
        // the system Back drops the choices made, as the screen's Back does
        click(R.id.add_button)
        click(R.id.habitcheck)
        click(R.id.wastestimecheck)
        activity.onBackPressed()
        idle()
        click(R.id.add_button)
        click(R.id.goalcheck)
        click(R.id.wastestimecheck)
        // After the habit choices were dropped by system Back, a goal that wastes time must still
        // show its minutes field.
        assertTrue(find<android.view.View>(R.id.timewasted_edittext).isShown)
    }

    @Test
    fun historyOpensTheHistoryScreenAndItsBackButtonReturns() {
        // an earlier day, two days before today or after it when today is too early in the year
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // With today at day 100 the seeded day is 98, stored with a productivity of 50.
        prefs.edit().putFloat((if (today > 2) today - 2 else today + 2).toString() + " hd", 50f).commit()
        start()
        tick(2)
        click(R.id.history_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is HistoryFragment)
        val lines = find<android.widget.LinearLayout>(R.id.linearhistory)
        // Two lines: the seeded day and today's entry written by the ticks; with days 98 and 100,
        // today is shown as day 3.
        assertEquals(2, lines.childCount)
        // days are numbered from the first stored one, counting the day between
        assertTrue(lines.texts().any { it.startsWith("3 day productivity = ") })
        click(R.id.historyback_button)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is MainFragment)
    }

    @Test
    fun resetAsksAndYesClearsTheTotals() {
        prefs.edit().putInt("failedtasks", 2).putInt("finishedtasks", 5).putFloat("timesavedsecs", 700f).commit()
        registerNow()
        start()
        assertEquals("2", shown(R.id.failed_count))
        // A task row exists before the reset, so the test can see the reset remove rows and their
        // keys.
        addTask("Call", "5")
        click(R.id.reset_button)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        click(popup.contentView.findViewById(R.id.nobutton))
        assertFalse(popup.isShowing)
        // No must close the popup and leave the shared reset flag unset.
        assertFalse(reset)
        click(R.id.reset_button)
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.yesbutton))
        // The looper runs on after Yes so the screen's timed work can act before the totals are
        // read.
        tick(4)
        assertEquals("0", shown(R.id.failed_count))
        assertEquals("0", shown(R.id.finished_count))
        assertEquals("0 s", shown(R.id.totaltimesavedcount))
        assertEquals(0, prefs.getInt("finishedtasks", 0))
        assertEquals(0, rows.childCount)
        // "0 type" belongs to the first row; its absence shows that row's stored data went with
        // it.
        assertFalse(prefs.contains("0 type"))
        // a habit's reset tick stores nothing back under its removed keys
        addHabit("Smoking", "30", "70")
        tick(2)
        click(R.id.reset_button)
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.yesbutton))
        tick(1)
        // The habit's ticks before the reset must not write its per-goal key back once the reset
        // has removed it.
        assertFalse(prefs.contains("0 timesavedpergoal"))
    }

    @Test
    fun aNewDayClearsYesterdaysCountsAndDoneItems() {
        val yesterday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1
        prefs.edit().putInt("failedtasks", 2).putInt("finishedtasks", 5)
            .putBoolean("0", true).putInt("0 day", yesterday).putFloat("0 productivity", 100f).commit()
        registerNow()
        // Written after registerNow, so only the day of the last tick reads as yesterday while its
        // time stays now.
        prefs.edit().putInt("lastregisteredday", yesterday).commit()
        start()
        assertEquals("0", shown(R.id.failed_count))
        assertEquals("0", shown(R.id.finished_count))
        // The done flag stored under key "0" must be gone once the new day is seen.
        assertFalse(prefs.contains("0"))
        assertEquals("0.00%", shown(R.id.productivity_count))
        // midnight passes with the app open: the task done yesterday leaves today's productivity
        addTask("Call", "5")
        // Marks the new task done through the Done button inside its row.
        click((rows.getChildAt(0) as android.view.ViewGroup).button("Done"))
        tick(2)
        assertEquals(String.format("%.2f", 100.0) + " %", shown(R.id.productivity_count))
        // The completion is dated back to yesterday and the last tick moved a whole day back, so
        // the next ticks see a day change.
        prefs.edit().putInt("0 day", yesterday).commit()
        rewind(86400)
        tick(2)
        assertEquals("0.00%", shown(R.id.productivity_count))
    }
}
