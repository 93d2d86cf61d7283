/*
 * Gives each screen test its own Robolectric MainActivity and helpers that act on it. start builds
 * and sets up the activity; click, idle and tick run the main looper so work posted by the app
 * finishes before a check. The view helpers read and search the current layout. Shared flags and
 * FragmentAdd's options are cleared before each test so one test's choices do not reach the next.
 * Time is moved by rewriting five integer keys per stored moment in MyPref, kept in fields order,
 * through rewind and registerNow.
 */
package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Calendar

/**
 * Drives the app as a user would, under Robolectric. The timers read the wall clock through
 * Calendar, which Robolectric does not move, so time passing is shown to them by moving the stored
 * times back (rewind).
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    /**
     * Set by start; reading activity before start throws UninitializedPropertyAccessException.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    /**
     * Mode 0 is MODE_PRIVATE; every access opens the same "MyPref" file, so values written here
     * are the ones the app reads.
     */
    val prefs: SharedPreferences get() = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0)

    @Before
    fun clearSharedState() {
        FragmentAdd().resetoptions()
        addon = false; historyon = false; reset = false; changevalue = false
        edithabit = false; edittask = false; editgoal = false
    }

    fun start() {
        // setup() runs create, start, post-create, resume and visible, and the idle then drains
        // what those steps posted.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    fun restart() {
        // Preferences live on across the restart; only the activity and its views are rebuilt.
        controller.pause().stop().destroy()
        start()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the looper clock forward by that many seconds, running every message due in that span,
     * such as repeated timer posts.
     */
    fun tick(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : View> find(id: Int): T = activity.findViewById(id)

    fun click(id: Int) = click(find<View>(id))

    fun click(view: View) {
        view.performClick()
        // Idling after the click lets fragment transactions and posts from the click finish before
        // the next check.
        idle()
    }

    /**
     * Sets the text without idling; the next click runs any pending work.
     */
    fun type(id: Int, text: String) = find<EditText>(id).setText(text)

    fun shown(id: Int) = find<TextView>(id).text.toString()

    val fragment: MainFragment get() = activity.supportFragmentManager.findFragmentById(R.id.konteineris) as MainFragment

    val rows: LinearLayout get() = find(R.id.goalslayout)

    /**
     * Depth-first, each view before its children: a row holding a label and a button gives row,
     * label, button.
     */
    fun ViewGroup.all(): List<View> = (0 until childCount).flatMap { val v = getChildAt(it); listOf(v) + ((v as? ViewGroup)?.all() ?: listOf()) }

    /**
     * Buttons are TextViews too, so they are filtered out to keep only labels.
     */
    fun ViewGroup.texts(): List<String> = all().filter { it is TextView && it !is Button }.map { (it as TextView).text.toString() }

    /**
     * Throws NoSuchElementException when no button has that label.
     */
    fun ViewGroup.button(label: String): Button = all().first { it is Button && it.text == label } as Button

    // Moves the screen's last tick (and the given items' start times) back, as if that many
    // seconds had passed since.
    fun rewind(seconds: Int, vararg items: Int) {
        val editor = prefs.edit()
        // The screen's last tick is always moved; each item adds two key lists, its current and
        // its last times.
        for (keys in listOf(registered) + items.flatMap { item(it) }) {
            val c = Calendar.getInstance()
            // Missing keys read as 0, so a moment never stored starts from year 0, day 0.
            c.set(Calendar.YEAR, prefs.getInt(keys[0], 0)); c.set(Calendar.DAY_OF_YEAR, prefs.getInt(keys[1], 0))
            c.set(Calendar.HOUR_OF_DAY, prefs.getInt(keys[2], 0)); c.set(Calendar.MINUTE, prefs.getInt(keys[3], 0))
            c.set(Calendar.SECOND, prefs.getInt(keys[4], 0))
            // Calendar carries across fields, e.g. 00:00:30 on day 100 minus 60 seconds gives
            // 23:59:30 on day 99.
            c.add(Calendar.SECOND, -seconds)
            fields.forEachIndexed { k, field -> editor.putInt(keys[k], c.get(field)) }
        }
        editor.commit()
    }

    // Stores now as the screen's last tick, as a day already under way has it.
    fun registerNow() {
        val c = Calendar.getInstance()
        val editor = prefs.edit()
        registered.forEachIndexed { k, key -> editor.putInt(key, c.get(fields[k])) }
        editor.commit()
    }

    /**
     * Index k here pairs with index k of every key list, so keys[k] always holds the field
     * fields[k].
     */
    val fields = listOf(Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    val registered = listOf("year", "day", "hour", "minute", "second").map { "lastregistered$it" }
    fun item(i: Int) = listOf(listOf("year", "day", "hour", "minute", "second").map { "$i current$it" },
        listOf("year", "dday", "hour", "minute", "second").map { "$i last$it" })

    fun addHabit(name: String, minutes: String, weekly: String) {
        click(R.id.add_button)
        type(R.id.name, name)
        click(R.id.habitcheck)
        click(R.id.wastestimecheck)
        type(R.id.timewasted_edittext, minutes)
        click(R.id.wastesmoneycheck)
        type(R.id.moneywasted_edittext, weekly)
        click(R.id.done_button)
    }

    fun addTask(name: String, minutes: String, repeatDays: String? = null) {
        click(R.id.add_button)
        type(R.id.name, name)
        click(R.id.taskcheck)
        click(R.id.timecheck)
        type(R.id.insertminutes, minutes)
        // With no repeatDays the repeat option is left unchecked.
        if (repeatDays != null) {
            click(R.id.repeatcheck)
            type(R.id.repeat_count, repeatDays)
        }
        click(R.id.done_button)
    }

    fun addGoal(name: String, target: String, minutes: String? = null, minutesLeft: String? = null) {
        click(R.id.add_button)
        type(R.id.name, name)
        click(R.id.goalcheck)
        type(R.id.goaltarget_count, target)
        // Each optional part is checked and filled only when its value is given.
        if (minutes != null) {
            click(R.id.wastestimecheck)
            type(R.id.timewasted_edittext, minutes)
        }
        if (minutesLeft != null) {
            click(R.id.timecheck)
            type(R.id.insertminutes, minutesLeft)
        }
        click(R.id.done_button)
    }
}
