/*
 * Robolectric tests of the long-press menu on a main-screen row. They cover editing each kind of
 * item, deleting an item, and a repeating task coming back after its days. The tests drive the
 * screen through the helpers of ScreenTest, such as start, tick, rewind and restart. They check
 * both the shown rows and the keys written to the "MyPref" store.
 */
package com.obsavik.myproductivity

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class EditTest : ScreenTest() {
    /**
     * The first row in the list; every test here works with a single item in slot 0.
     */
    fun row() = rows.getChildAt(0) as ViewGroup

    /**
     * A long press opens the popup and idle lets it show. The chosen button is then clicked inside
     * the latest popup window.
     */
    fun menu(choice: Int) {
        row().performLongClick()
        idle()
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(choice))
    }

    @Test
    fun editingAHabitChangesItsNameAndHowItCounts() {
        start()
        addHabit("Smoking", "30", "")
        menu(R.id.editbut)
        assertEquals("Smoking", find<android.widget.EditText>(R.id.name).text.toString())
        assertEquals("30", find<android.widget.EditText>(R.id.timewasted_edittext).text.toString())
        type(R.id.name, "Snacks")
        type(R.id.timewasted_edittext, "60")
        click(R.id.done_button)
        assertTrue(row().texts().contains("Snacks"))
        // The baseline is taken only after a few ticks, so the gain measured below comes from the
        // rewind alone.
        tick(3)
        val before = fragment.timesavedsecs
        rewind(600)
        tick(1)
        // 60 minutes a day over 600 s saves 25 s
        assertEquals(before + 25.0, fragment.timesavedsecs, 0.1)
    }

    @Test
    fun editingATaskChangesItsNameAndTimeLeft() {
        start()
        addTask("Call", "1")
        menu(R.id.editbut)
        assertEquals("1", find<android.widget.EditText>(R.id.insertminutes).text.toString())
        type(R.id.name, "Call mom")
        // Five minutes is 300 s. After 90 s the task still has its row; after 90 + 240 = 330 s it
        // has run out and the row is gone.
        type(R.id.insertminutes, "5")
        click(R.id.done_button)
        assertTrue(row().texts().contains("Call mom"))
        tick(3)
        rewind(90)
        tick(2)
        assertEquals(1, rows.childCount)
        rewind(240)
        tick(2)
        assertEquals(0, rows.childCount)
    }

    @Test
    fun editingAGoalsTargetChangesWhereItsCountStops() {
        start()
        addGoal("Push-ups", "3")
        menu(R.id.editbut)
        type(R.id.goaltarget_count, "5")
        click(R.id.done_button)
        assertTrue(row().texts().contains("0/5"))
        // Six clicks stop at 5 because the goal does not count past its target.
        repeat(6) { click(row().button("+")) }
        assertTrue(row().texts().contains("5/5"))
        // an emptied target is asked for again, as on the add screen
        menu(R.id.editbut)
        type(R.id.goaltarget_count, "")
        click(R.id.done_button)
        assertEquals("Please insert \"Goal target\"", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.konteineris) is FragmentAdd)
        // The rejected edit leaves the stored target at 5.
        assertEquals(5, prefs.getInt("0 goaltargetvalue", 0))
        // left with the system Back instead, the next Add starts a new item
        activity.onBackPressed()
        idle()
        click(R.id.add_button)
        assertEquals("", find<android.widget.EditText>(R.id.name).text.toString())
    }

    @Test
    fun deletingAnItemRemovesItWithoutCountingIt() {
        start()
        addTask("Call", "1")
        menu(R.id.deletebut)
        assertEquals(0, rows.childCount)
        assertFalse(prefs.contains("0 type"))
        assertFalse(prefs.contains("0 name"))
        // Delete does not go through finish, so neither count changes.
        assertEquals("0", shown(R.id.finished_count))
        assertEquals("0", shown(R.id.failed_count))
        // The timer was cancelled, so later ticks do not bring the row back or count it.
        tick(2)
        assertEquals(0, rows.childCount)
    }

    @Test
    fun repeatingTaskComesBackAfterItsDays() {
        start()
        // Judging by the restarts below, the third argument makes the task repeat every 1 day.
        addTask("Run", "5", "1")
        click(row().button("Done"))
        assertEquals(0, rows.childCount)
        assertEquals("1", shown(R.id.finished_count))
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        assertEquals(today, prefs.getInt("0 lastcompletion@", 0))
        // On the same day dayspassed is 0, which is below 1, so the task stays hidden.
        restart()
        assertEquals(0, rows.childCount)
        // One day earlier gives dayspassed 1, so the rebuild starts a new round and removes the
        // completion marker.
        prefs.edit().putInt("0 lastcompletion@", today - 1).commit()
        restart()
        assertEquals(1, rows.childCount)
        assertTrue(row().texts().contains("Run"))
        assertFalse(prefs.contains("0 lastcompletion@"))
    }
}
