/*
 * Robolectric tests of the three kinds of item on the main screen. They cover habit savings and
 * waste, tasks and goals running out of time, goal counting, the add screen's check for a missing
 * target, and rows coming back after a restart. Clock moves and rebuilds go through the ScreenTest
 * helpers, and stored results are read back through prefs.
 */
package com.obsavik.myproductivity

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ItemsTest : ScreenTest() {
    @Test
    fun habitSavesWhileRunningAndWastesWhilePaused() {
        start()
        // A habit costing 30 minutes a day and 70 a week.
        addHabit("Smoking", "30", "70")
        val row = rows.getChildAt(0) as ViewGroup
        assertTrue(row.texts().contains("Smoking"))
        tick(1)
        rewind(600)
        tick(1)
        // 30 minutes a day over 600 s saves 12.5 s; 70 a week saves about 0.07
        assertEquals(12.5, fragment.timesavedsecs, 0.1)
        assertEquals(0.069, fragment.moneysaved, 0.002)
        // The money saved is shown with two decimals.
        assertTrue(row.texts().contains(String.format("%.2f", 0.07f)))
        click(row.button("Pause"))
        rewind(600)
        tick(1)
        // the row's texts: name, elapsed time, time and money saved, time and money wasted
        val wasted = row.texts()[4]
        assertTrue(wasted.removeSuffix(" s").toInt() >= 600)
        // While the habit is paused, the total is expected to fall well below zero.
        assertTrue(fragment.timesavedsecs < -500)
        click(row.button("Resume"))
        val before = fragment.timesavedsecs
        rewind(600)
        tick(1)
        // The wasted figure stays where it was while the habit runs again after the resume.
        assertTrue(row.texts().contains(wasted))
        assertEquals(before + 12.5, fragment.timesavedsecs, 0.1)
        // The resume click stored paused as false.
        assertFalse(prefs.getBoolean("0 paused", true))
    }

    @Test
    fun taskFailsWhenItsTimeRunsOut() {
        start()
        // A one-minute task has 60 s. After 40 s it is still there; after 80 s it has failed.
        addTask("Call", "1")
        tick(1)
        rewind(40)
        tick(2)
        assertEquals(1, rows.childCount)
        rewind(40)
        tick(2)
        assertEquals(0, rows.childCount)
        assertEquals("1", shown(R.id.failed_count))
        assertEquals(1, prefs.getInt("failedtasks", 0))
        // A task that does not repeat loses its keys when it fails.
        assertFalse(prefs.contains("0 type"))
    }

    @Test
    fun taskFailsWhenItsTimeRanOutAwayFromTheMainScreen() {
        start()
        addTask("Call", "1")
        tick(2)
        click(R.id.history_button)
        rewind(90, 0)
        activity.onBackPressed()
        idle()
        // The row is rebuilt because its time left is measured against the screen's last
        // registered tick, not against now. The next ticks then add the time spent away, and the
        // task fails.
        assertEquals(1, rows.childCount)
        tick(2)
        assertEquals(0, rows.childCount)
        assertEquals("1", shown(R.id.failed_count))
    }

    @Test
    fun goalCountsUpAndDownStopsAtItsTargetAndCompletes() {
        start()
        addGoal("Push-ups", "3", minutes = "10")
        val row = rows.getChildAt(0) as ViewGroup
        assertTrue(row.texts().contains("0/3"))
        // Four clicks stop at 3, the goal's target.
        repeat(4) { click(row.button("+")) }
        assertTrue(row.texts().contains("3/3"))
        // each unit saves the goal's 10 minutes
        assertEquals(1800.0, fragment.timesavedsecs, 0.001)
        click(row.button("-"))
        assertTrue(row.texts().contains("2/3"))
        // The minus takes back one unit's 600 s, and the lowered count is stored right away.
        assertEquals(1200.0, fragment.timesavedsecs, 0.001)
        assertEquals(2, prefs.getInt("0 currentvalue", 0))
        click(row.button("+"))
        tick(2)
        click(row.button("Completed"))
        assertEquals(0, rows.childCount)
        assertEquals("1", shown(R.id.finished_count))
        tick(2)
        // The figure is read from the screen's productivity text after the goal is completed.
        assertEquals(String.format("%.2f", 100.0) + " %", shown(R.id.productivity_count))
    }

    @Test
    fun goalsWhoseTimeRunsOutFinishAtTheirTargetAndFailBelowIt() {
        start()
        // Both goals have a one-minute limit. Read reaches its target of 1 with a single click and
        // finishes; Write stays at 0/2 and fails.
        addGoal("Read", "1", minutesLeft = "1")
        addGoal("Write", "2", minutesLeft = "1")
        click((rows.getChildAt(0) as ViewGroup).button("+"))
        tick(1)
        rewind(90)
        tick(3)
        assertEquals(0, rows.childCount)
        assertEquals("1", shown(R.id.finished_count))
        assertEquals("1", shown(R.id.failed_count))
    }

    @Test
    fun goalWithoutTargetShowsToastAndStoresNothing() {
        start()
        click(R.id.add_button)
        type(R.id.name, "Push-ups")
        click(R.id.goalcheck)
        click(R.id.done_button)
        assertEquals("Please insert \"Goal target\"", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is FragmentAdd)
        // Nothing is written to slot 0 when the add is rejected.
        assertFalse(prefs.contains("0 type"))
    }

    @Test
    fun itemsOfEveryKindStayTogetherAndComeBackAfterRestart() {
        start()
        addHabit("Smoking", "30", "70")
        addHabit("Snacks", "20", "10")
        addTask("Call", "5")
        addGoal("Push-ups", "3")
        // The four items fill slots 0 to 3, one row each.
        assertEquals(4, rows.childCount)
        // the second habit keeps the choices made on its own add screen
        assertTrue(prefs.getBoolean("1 wastingtime", false) && prefs.getBoolean("1 wastingmoney", false))
        tick(2)
        restart()
        assertEquals(4, rows.childCount)
        val names = rows.texts()
        assertTrue(names.containsAll(listOf("Smoking", "Snacks", "Call", "Push-ups", "0/3")))
        // totaltasks is reset to 0 on the rebuild, and addrow then counts each rebuilt row again.
        assertEquals(4, fragment.totaltasks)
    }
}
