/*
 * Rebuilds the main screen from the "MyPref" store every time its view is created. It first stores
 * any item left by the add screen, then counts today's finished and failed items, then rebuilds
 * one row for each occupied slot from 0 to 99. Each row shares Ref boxes with its timer and click
 * listeners, so a value written by one of them, such as a habit's paused flag or the screen-wide
 * diff, is seen by all the others. The screen's own timer starts before the item timers. Its last
 * stored tick, read as registered, is the base from which each item's elapsed and remaining
 * seconds are rebuilt. Finishing, failing or deleting a row cancels its timer and drops the row,
 * and leaving for another screen destroys the view, which cancels every timer.
 */
package com.obsavik.myproductivity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.obsavik.myproductivity.databinding.MainFragmentBinding
import com.obsavik.myproductivity.databinding.PopupmeniuBinding
import com.obsavik.myproductivity.databinding.PopupmeniudoneBinding

import java.util.Calendar

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * The main screen: today's figures, a row for every stored habit, task and goal, each run by its
 * own timer, and the add, history and reset buttons. Items are stored in "MyPref" under keys made
 * of their index, a space and the field name, as FragmentAdd and the timers use them.
 */
class MainFragment : Fragment() {
    /**
     * Key lists and helpers used both by the instance and by the static click handlers that the
     * habit listeners call.
     */
    companion object {
        /**
         * Matched by position k with factors and with each key list, so currentkeys[k] always
         * holds the Calendar field fields[k].
         */
        private val fields = intArrayOf(Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
        // Seconds in a year of 365 days, a day, an hour, a minute and a second, as MainFragmentTimer
        // counts them.
        private val factors = longArrayOf(31536000, 86400, 3600, 60, 1)
        /**
         * Three stamp sets: when an item's current round started, the base of its time left, and
         * the screen's last registered tick.
         */
        private val currentkeys = listOf("currentyear", "currentday", "currenthour", "currentminute", "currentsecond")
        private val lastkeys = listOf("lastyear", "lastdday", "lasthour", "lastminute", "lastsecond")
        private val registeredkeys = listOf("lastregisteredyear", "lastregisteredday", "lastregisteredhour", "lastregisteredminute", "lastregisteredsecond")
        /**
         * Keys that removeitem deletes. The done-slot keys "$i", "$i day" and "$i productivity"
         * are not in this list, so today's record survives removal of the item.
         */
        private val itemfields = listOf("name", "type", "repeat", "repeatevery", "wastingtime", "wastestimeperday", "wastingmoney", "weeklyexpenses", "includetimeleft", "timeleftseconds", "currentvalue", "goaltargetvalue", "countmorethangoal", "less", "timewastedpergoal", "moneywastedpergoal", "timesavedpergoal", "moneysavedpergoal", "lastcompletion@", "paused", "taskcompleted") + currentkeys + lastkeys

        fun newInstance(): MainFragment = MainFragment()

        /**
         * Resume: the habit is given up again, so its elapsed time starts anew from now and the
         * timer counts savings again.
         */
        fun handleHabitResumeClick(timepassedsecs: IntRef, fragment: MainFragment, paused: BooleanRef, timewaster: BooleanRef, timesavingpersec: DoubleRef, goalspentminutes: IntRef, diff: IntRef, editor: SharedPreferences.Editor, currenthabit: Int, textname: TextView, moneywaster: BooleanRef, moneysavingpersec: DoubleRef, goalweeklyexpenses: DoubleRef, texttimegood: TextView, textmoneygood: TextView, button: Button, changed: BooleanRef, view: View) {
            // Writing to the shared box lets the habit's timer see the change at once. The stored
            // flag makes a rebuilt row start with the right button hidden.
            paused.element = false
            editor.putBoolean("$currenthabit paused", false).apply()
            // Together with the current-keys stamp below, this makes a later rebuild compute the
            // habit's elapsed time from the moment of the resume.
            timepassedsecs.element = 0
            stamp(editor, "$currenthabit ", currentkeys)
            // The resume button hides and the pause button shows
            view.visibility = View.GONE
            button.visibility = View.VISIBLE
        }

        /**
         * Pause: the habit is being done again, so the timer counts its time and money as wasted.
         */
        fun handleHabitPauseClick(onetimeswitch: BooleanRef, goalspentminutes: IntRef, timewaster: BooleanRef, moneywaster: BooleanRef, timesavingpersec: DoubleRef, diff: IntRef, timewastedperhabit: IntRef, editor: SharedPreferences.Editor, currenthabit: Int, textname: TextView, fragment: MainFragment, paused: BooleanRef, moneysavingpersec: DoubleRef, goalweeklyexpenses: DoubleRef, texttimebad: TextView, textmoneybad: TextView, button: Button, changed: BooleanRef, view: View) {
            // Pausing leaves timepassedsecs and the stamps alone; only the flag changes, in the
            // shared box and in storage.
            paused.element = true
            editor.putBoolean("$currenthabit paused", true).apply()
            // The pause button hides and the resume button shows
            view.visibility = View.GONE
            button.visibility = View.VISIBLE
        }

        // Stores the time now under the five keys
        private fun stamp(editor: SharedPreferences.Editor, prefix: String, keys: List<String>) {
            // All five fields are read from one Calendar, so they describe the same moment and
            // cannot straddle a minute or hour change.
            val c = Calendar.getInstance()
            for (k in 0..4) editor.putInt(prefix + keys[k], c.get(fields[k]))
            // A single apply after the five puts.
            editor.apply()
        }

        // A stored time in seconds; a time that is not stored counts as now
        private fun secondsat(pref: SharedPreferences, prefix: String, keys: List<String>): Long {
            // For example, day 10 at 02:03:04 gives 10×86400 + 2×3600 + 3×60 + 4 = 871384 seconds,
            // plus 31536000 for each year. A missing key falls back to the current field, so a
            // time that was never stamped reads as roughly now.
            val c = Calendar.getInstance()
            var seconds = 0L
            for (k in 0..4) seconds += factors[k] * pref.getInt(prefix + keys[k], c.get(fields[k]))
            return seconds
        }

        /**
         * Boxes that are filled in a single expression, so they can be passed straight into the
         * constructors of timers and listeners.
         */
        private fun iref(value: Int) = IntRef().also { it.element = value }
        private fun dref(value: Double) = DoubleRef().also { it.element = value }
        private fun bref(value: Boolean) = BooleanRef().also { it.element = value }
    }

    var failedtasks: Int = 0
    var finishedtasks: Int = 0
    var totaltasks: Int = 0
    var productivity: Double = 0.0
    /**
     * Running totals for time and money saved. Goal clicks change them, and they are stored under
     * "timesavedsecs" and "moneysaved".
     */
    var timesavedsecs: Double = 0.0
    var moneysaved: Double = 0.0
    var startingintervaltime: Double = 0.0
    var startingintervalmoney: Double = 0.0
    var startingintervalproductivity: Double = 0.0
    var endingintervaltime: Double = 0.0
    var endingintervalmoney: Double = 0.0
    var endingintervalproductivity: Double = 0.0
    var timeswitch: Boolean = false
    /**
     * True for each slot index that currently has a row. addrow sets the flag and removerow clears
     * it.
     */
    var productivitiesonoff = BooleanArray(100)
    var productivities = DoubleArray(100)

    private lateinit var binding: MainFragmentBinding
    private lateinit var pref: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    // The timers of the current view, by item index; the screen's own timer is the last one.
    private val timers = arrayOfNulls<CountDownTimer>(101)
    /**
     * Handed to the screen timer and to every item timer and habit listener. A new box is made on
     * each rebuild, so boxes held by cancelled timers are not shared with the new ones.
     */
    private var diff = IntRef()
    /**
     * Today's done count and productivity sum. Both are filled from the done slots, handed to the
     * screen timer, and raised in place by finish.
     */
    private var doneActivitiesCount = IntRef()
    private var doneProductivity = DoubleRef()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single editor is shared by every writer on this screen; each writer calls apply
        // itself.
        pref = requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        editor = pref.edit()
        // The view is built anew on every return to this screen, so everything starts from storage.
        failedtasks = pref.getInt("failedtasks", 0)
        finishedtasks = pref.getInt("finishedtasks", 0)
        timesavedsecs = pref.getFloat("timesavedsecs", 0f).toDouble()
        moneysaved = pref.getFloat("moneysaved", 0f).toDouble()
        showcounts()
        // The saved time is shown in whole seconds, with the fraction cut off.
        binding.totaltimesavedcount.text = timesavedsecs.toInt().toString() + " s"
        binding.totalmoneysavedcount.text = String.format("%.2f", moneysaved)
        // Cleared here because addrow counts upward for every row that is rebuilt below.
        totaltasks = 0
        productivitiesonoff.fill(false)

        // Runs before the rebuild loop, so a newly added item gets its row in this same pass.
        storenewitem()
        // An edited task or goal counts its new time left from now
        if (changevalue) stamp(editor, "$uzduotiesnr ", lastkeys)

        // Items finished or failed today, from their slots
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // Recounted from storage on every build. For example, two slots dated today with
        // productivities 100 and 40 give a count of 2 and a sum of 140.
        doneActivitiesCount = IntRef()
        doneProductivity = DoubleRef()
        for (i in 0..99) {
            if (pref.getBoolean("$i", false) && pref.getInt("$i day", 0) == today) {
                doneActivitiesCount.element += 1
                doneProductivity.element += pref.getFloat("$i productivity", 0f)
            }
        }

        // Started before the items' timers, so that on the first tick the time spent away from
        // this screen is already in diff when they read it.
        diff = IntRef()
        // The screen's last registered tick. It reads as now when the screen has never stored one.
        val registered = secondsat(pref, "", registeredkeys)
        // The flag box is true only when no "lastregisteredyear" key exists yet.
        timers[100] = MainFragmentTimer(iref(2), pref, this, editor, bref(!pref.contains("lastregisteredyear")),
            IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), IntRef(),
            diff, IntRef(), IntRef(), IntRef(), IntRef(), IntRef(), doneActivitiesCount, doneProductivity, iref(2)).start()

        for (i in 0..99) {
            // Slots without a type are skipped, so item indices need not be contiguous.
            val type = pref.getString("$i type", null) ?: continue
            // A repeating item that ended waits repeatevery days, then starts its next round now
            if (pref.contains("$i lastcompletion@")) {
                // Days are counted across a year end. For example, completion on day 364 and today
                // on day 2 give 2 − 364 + 365 = 3.
                var dayspassed = today - pref.getInt("$i lastcompletion@", today)
                if (dayspassed < 0) dayspassed += 365
                // With repeatevery 0, dayspassed 0 is not below it, so the item starts a new round
                // on the very next build.
                if (dayspassed < pref.getInt("$i repeatevery", 0)) continue
                // The new round starts now: both stamps are reset, the count goes back to 0, and
                // the completion marker is removed, so this branch is not taken again.
                stamp(editor, "$i ", currentkeys)
                stamp(editor, "$i ", lastkeys)
                editor.putInt("$i currentvalue", 0).putBoolean("$i taskcompleted", false).remove("$i lastcompletion@").apply()
            }
            // Counted up to the last tick of this screen; the first tick's diff adds the time since.
            val elapsed = (registered - secondsat(pref, "$i ", currentkeys)).toInt()
            // Example: 300 s stored and a last stamp 120 s before registered leave 180 s. The
            // result can go negative when the time ran out while away from this screen.
            val timeleft = pref.getInt("$i timeleftseconds", 0) - (registered - secondsat(pref, "$i ", lastkeys)).toInt()
            // Any stored type other than "habit" or "task" builds a goal row.
            when (type) {
                "habit" -> addhabitrow(i, elapsed)
                "task" -> addtaskrow(i, elapsed, timeleft)
                else -> addgoalrow(i, elapsed, timeleft)
            }
        }

        binding.addButton.setOnClickListener {
            // The flag keeps repeated clicks from stacking copies of the add screen on the back
            // stack; historyon does the same for history.
            if (!addon) {
                addon = true
                open(FragmentAdd.newInstance())
            }
        }
        binding.historyButton.setOnClickListener {
            if (!historyon) {
                historyon = true
                open(HistoryFragment.newInstance())
            }
        }
        // The timers carry out the reset once reset is set
        binding.resetButton.setOnClickListener {
            val question = PopupmeniudoneBinding.inflate(layoutInflater)
            // The popup is focusable, so it takes touches and a tap outside dismisses it.
            val popup = PopupWindow(question.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            question.yesbutton.setOnClickListener {
                reset = true
                popup.dismiss()
            }
            question.nobutton.setOnClickListener { popup.dismiss() }
            popup.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Every timer reaches for view!!, so none may outlive the view.
     */
    override fun onDestroyView() {
        // Each timer is stopped before the view goes away.
        for (timer in timers) timer?.cancel()
        // Emptying the array makes a later timers[i]?.cancel() on a slot that no longer exists do
        // nothing.
        timers.fill(null)
        super.onDestroyView()
    }

    // FragmentAdd leaves a new item in the shared fields, sets its add flag and goes back here
    private fun storenewitem() {
        // At most one row is stored per rebuild. If several flags are set, habit wins over task
        // and task over goal.
        if (!addhabit && !addtask && !addgoal) return
        // Takes the lowest free slot. When all 100 slots hold a type, first throws
        // NoSuchElementException.
        val i = (0..99).first { !pref.contains("$it type") }
        // Example: 1 day, 2 hours and 30 minutes give 30×60 + 86400 + 7200 = 95400 seconds.
        val seconds = if (includetimeleft) timeleftminutes * 60 + timeleftdays * 60 * 60 * 24 + timelefthours * 60 * 60 else 0
        editor.putString("$i type", if (addhabit) "habit" else if (addtask) "task" else "goal")
        editor.putString("$i name", newname)
        // Tasks store no waste fields, and habits store no time-left or repeat fields. The rebuild
        // reads them with defaults.
        if (!addtask) {
            editor.putBoolean("$i wastingtime", wastingtime)
            editor.putInt("$i wastestimeperday", spentminutes)
            editor.putBoolean("$i wastingmoney", wastingmoney)
            editor.putFloat("$i weeklyexpenses", weeklyexpenses.toFloat())
        }
        if (!addhabit) {
            // A time left of 0 means no time left, as the editors store it
            editor.putBoolean("$i includetimeleft", seconds > 0)
            editor.putInt("$i timeleftseconds", seconds)
            editor.putBoolean("$i repeat", repeat)
            editor.putInt("$i repeatevery", repeatevery)
        }
        if (addgoal) {
            editor.putInt("$i currentvalue", currentvalue)
            editor.putInt("$i goaltargetvalue", goaltargetvalue)
            editor.putBoolean("$i countmorethangoal", countmorethangoal)
            editor.putBoolean("$i less", less)
        }
        // Both stamps are set to now, so a new item starts with elapsed 0 and its full time left.
        stamp(editor, "$i ", currentkeys)
        stamp(editor, "$i ", lastkeys)
        // The flags are cleared, so the next rebuild does not store the item a second time.
        addhabit = false
        addtask = false
        addgoal = false
    }

    private fun addhabitrow(i: Int, elapsed: Int) {
        val textname = text(18F, Color.BLACK, pref.getString("$i name", "")!!)
        val texttime = text(14F, Color.DKGRAY, "")
        val texttimegood = text(14F, Color.parseColor("#2E7D32"), "")
        val textmoneygood = text(14F, Color.parseColor("#2E7D32"), "")
        val texttimebad = text(14F, Color.parseColor("#C62828"), "")
        val textmoneybad = text(14F, Color.parseColor("#C62828"), "")
        val pausebutton = button("Pause")
        val resumebutton = button("Resume")
        // The line order is name, then elapsed time, then time and money saved, then time and
        // money wasted, then the buttons. ItemsTest indexes the row's texts in this order.
        val row = addrow(i, listOf(textname), listOf(texttime), listOf(texttimegood, textmoneygood, texttimebad, textmoneybad), listOf(pausebutton, resumebutton))
        val goalweeklyexpenses = dref(pref.getFloat("$i weeklyexpenses", 0f).toDouble())
        val goalspentminutes = iref(pref.getInt("$i wastestimeperday", 0))
        // Minutes a day and money a week, spread over seconds as HabitTimer does after an edit
        val timesavingpersec = dref(goalspentminutes.element * 0.00069444444444444444)
        // Example: 70 a week is 70/604800 ≈ 0.000116 per second, about 0.069 over 600 s. 30
        // minutes a day is 30/1440 ≈ 0.0208 s per second, which is 12.5 s over 600 s.
        val moneysavingpersec = dref(goalweeklyexpenses.element / 604800)
        val timewaster = bref(pref.getBoolean("$i wastingtime", false))
        val moneywaster = bref(pref.getBoolean("$i wastingmoney", false))
        // Read from storage, so the button that is hidden matches the last pause or resume click.
        val paused = bref(pref.getBoolean("$i paused", false))
        val timewastedperhabit = iref(pref.getInt("$i timewastedpergoal", 0))
        val timepassedsecs = iref(elapsed)
        val onetimeswitch = BooleanRef()
        val changed = BooleanRef()
        (if (paused.element) pausebutton else resumebutton).visibility = View.GONE
        // Each listener receives the other button, so a click hides its own button and shows the
        // other one.
        pausebutton.setOnClickListener(HabitPauseClickListener(onetimeswitch, goalspentminutes, timewaster, moneywaster, timesavingpersec, diff, timewastedperhabit, editor, i, textname, this, paused, moneysavingpersec, goalweeklyexpenses, texttimebad, textmoneybad, resumebutton, changed))
        resumebutton.setOnClickListener(HabitResumeClickListener(timepassedsecs, this, paused, timewaster, timesavingpersec, goalspentminutes, diff, editor, i, textname, moneywaster, moneysavingpersec, goalweeklyexpenses, texttimegood, textmoneygood, pausebutton, changed))
        // The timer shares the same boxes as both listeners. The per-habit totals are read back
        // from their stored keys.
        timers[i] = HabitTimer(this, i, row, editor, onetimeswitch, textname, pref, goalweeklyexpenses, goalspentminutes, timesavingpersec, moneysavingpersec, timewaster, moneywaster, paused, diff, timewastedperhabit, DoubleRef(),
            dref(pref.getFloat("$i timesavedpergoal", 0f).toDouble()), dref(pref.getFloat("$i moneywastedpergoal", 0f).toDouble()), dref(pref.getFloat("$i moneysavedpergoal", 0f).toDouble()),
            texttimebad, textmoneybad, timepassedsecs, IntRef(), IntRef(), IntRef(), IntRef(), texttimegood, textmoneygood, texttime).start()
    }

    /**
     * Done records a productivity of 100 and Failed records 0 in today's done slot.
     */
    private fun addtaskrow(i: Int, elapsed: Int, timeleft: Int) {
        val nameText = text(18F, Color.BLACK, pref.getString("$i name", "")!!)
        val timeText = text(14F, Color.DKGRAY, "")
        val donebutton = button("Done")
        val delbutton = button("Failed")
        val row = addrow(i, listOf(nameText), listOf(timeText), listOf(donebutton, delbutton))
        donebutton.setOnClickListener { finish(i, row, true, 100.0) }
        delbutton.setOnClickListener { finish(i, row, false, 0.0) }
        // elapsed is passed in two separate boxes, so a change to one is not seen in the other.
        timers[i] = TaskCountDownTimer(this, i, row, editor, BooleanRef(), nameText, pref, bref(pref.getBoolean("$i includetimeleft", false)), iref(timeleft), iref(elapsed), diff, DoubleRef(), delbutton,
            iref(elapsed), IntRef(), IntRef(), IntRef(), IntRef(), timeText).start()
    }

    private fun addgoalrow(i: Int, elapsed: Int, timeleft: Int) {
        val textname = text(18F, Color.BLACK, pref.getString("$i name", "")!!)
        val texttime = text(14F, Color.DKGRAY, "")
        val countview = text(16F, Color.BLACK, "")
        val timeicogreen = ImageView(requireContext())
        val greencash = ImageView(requireContext())
        val minusbutton = button("-")
        val plusbutton = button("+")
        val completedbutton = button("Completed")
        val delbutton = button("Failed")
        val row = addrow(i, listOf(textname), listOf(countview, timeicogreen, greencash, texttime), listOf(minusbutton, plusbutton, completedbutton, delbutton))
        val goalcurrentlydone = iref(pref.getInt("$i currentvalue", 0))
        // A missing target reads as 1, so the row shows 0/1 instead of dividing against 0.
        val goaltarget = iref(pref.getInt("$i goaltargetvalue", 1))
        val countmore = bref(pref.getBoolean("$i countmorethangoal", false))
        val timewaster = bref(pref.getBoolean("$i wastingtime", false))
        val moneywaster = bref(pref.getBoolean("$i wastingmoney", false))
        val goalspentminutes = iref(pref.getInt("$i wastestimeperday", 0))
        val goalweeklyexpenses = dref(pref.getFloat("$i weeklyexpenses", 0f).toDouble())
        val taskcompleted = bref(pref.getBoolean("$i taskcompleted", false))
        val timesavedpergoal = dref(pref.getFloat("$i timesavedpergoal", 0f).toDouble())
        val moneysavedpergoal = dref(pref.getFloat("$i moneysavedpergoal", 0f).toDouble())
        val habitproductivity = DoubleRef()
        countview.text = "${goalcurrentlydone.element}/${goaltarget.element}"

        // One unit saves the goal's minutes and money, per goal and in the totals; minus takes
        // them back. The count is stored after each click, which the timers' edit replay relies on.
        fun count(unit: Int) {
            // Example: with 10 minutes set, each +1 adds 600 s, so three units give 1800 and one
            // minus brings the total back to 1200.
            goalcurrentlydone.element += unit
            if (timewaster.element) {
                timesavedpergoal.element += unit * goalspentminutes.element * 60.0
                timesavedsecs += unit * goalspentminutes.element * 60.0
            }
            if (moneywaster.element) {
                moneysavedpergoal.element += unit * goalweeklyexpenses.element
                moneysaved += unit * goalweeklyexpenses.element
            }
            // The completed flag is only ever set here, never cleared, so dropping back below the
            // target keeps it true.
            if (goalcurrentlydone.element >= goaltarget.element) taskcompleted.element = true
            editor.putInt("$i currentvalue", goalcurrentlydone.element)
                .putFloat("$i timesavedpergoal", timesavedpergoal.element.toFloat())
                .putFloat("$i moneysavedpergoal", moneysavedpergoal.element.toFloat())
                .putFloat("timesavedsecs", timesavedsecs.toFloat())
                .putFloat("moneysaved", moneysaved.toFloat())
                .putBoolean("$i taskcompleted", taskcompleted.element).apply()
            countview.text = "${goalcurrentlydone.element}/${goaltarget.element}"
        }
        // Without countmorethangoal the count stops at the target
        plusbutton.setOnClickListener { if (countmore.element || goalcurrentlydone.element < goaltarget.element) count(1) }
        // The count never goes below 0.
        minusbutton.setOnClickListener { if (goalcurrentlydone.element > 0) count(-1) }
        // Whatever value the productivity box holds at the moment of the click is recorded, which
        // is 0.0 unless the timer has written to it.
        completedbutton.setOnClickListener { finish(i, row, true, habitproductivity.element) }
        delbutton.setOnClickListener { finish(i, row, false, habitproductivity.element) }
        timers[i] = HabitCountDownTimer(this, i, row, editor, BooleanRef(), textname, pref, IntRef(), goalcurrentlydone, timewaster, moneywaster, goalspentminutes, goalweeklyexpenses,
            bref(pref.getBoolean("$i less", false)), countmore, plusbutton, minusbutton, goaltarget, countview, bref(pref.getBoolean("$i includetimeleft", false)), iref(timeleft), iref(elapsed),
            diff, taskcompleted, habitproductivity, iref(pref.getInt("$i timeleftseconds", 0)), completedbutton, delbutton, iref(elapsed), IntRef(), IntRef(), IntRef(), IntRef(), texttime,
            moneysavedpergoal, greencash, timesavedpergoal, timeicogreen).start()
    }

    // A row made in code, as HistoryFragment makes its lines: the given lines of views, one under
    // the other. A long press on it opens the edit and delete menu.
    private fun addrow(i: Int, vararg lines: List<View>): ConstraintLayout {
        // The row is a ConstraintLayout holding a single vertical column, with one horizontal line
        // of views for each list passed in.
        val row = ConstraintLayout(requireContext())
        val column = LinearLayout(requireContext())
        column.orientation = LinearLayout.VERTICAL
        for (line in lines) {
            val linelayout = LinearLayout(requireContext())
            linelayout.gravity = Gravity.CENTER_VERTICAL
            for (v in line) linelayout.addView(v)
            column.addView(linelayout)
        }
        row.addView(column)
        row.setPadding(16, 8, 16, 8)
        row.setOnLongClickListener {
            showmenu(i, row)
            true
        }
        binding.goalslayout.addView(row)
        // Every row built counts toward totaltasks and marks its slot in productivitiesonoff;
        // removerow undoes both.
        productivitiesonoff[i] = true
        totaltasks += 1
        return row
    }

    private fun text(size: Float, color: Int, value: String): TextView {
        val textView = TextView(requireContext())
        textView.textSize = size
        textView.setTextColor(color)
        textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
        textView.setPadding(0, 0, 16, 0)
        textView.text = value
        return textView
    }

    private fun button(label: String): Button {
        val button = Button(requireContext())
        // Both minimums are cleared because the TextView and View minimum widths are separate
        // settings. This keeps short labels such as "+" and "-" narrow.
        button.minWidth = 0
        button.minimumWidth = 0
        button.text = label
        return button
    }

    // A finished or failed item leaves the screen and counts in today's done slot
    private fun finish(i: Int, row: ConstraintLayout, finished: Boolean, itemproductivity: Double) {
        // The row and its timer go first, so the timer cannot act on the item while its keys are
        // being rewritten.
        removerow(i, row)
        if (finished) finishedtasks += 1 else failedtasks += 1
        showcounts()
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // The done slot is keyed by item index, so a later item in the same slot on the same day
        // overwrites the record.
        editor.putInt("finishedtasks", finishedtasks).putInt("failedtasks", failedtasks)
            .putBoolean("$i", true).putInt("$i day", today).putFloat("$i productivity", itemproductivity.toFloat()).apply()
        // The shared boxes are raised in place, so the screen timer sees the new counts without a
        // rebuild.
        doneActivitiesCount.element += 1
        doneProductivity.element += itemproductivity
        // A repeating item keeps its keys until its next round; any other one is removed
        if (pref.getBoolean("$i repeat", false)) editor.putInt("$i lastcompletion@", today).apply() else removeitem(i)
    }

    private fun removerow(i: Int, row: ConstraintLayout) {
        // The timer is cancelled before the row is dropped, so no later tick reaches the removed
        // row.
        timers[i]?.cancel()
        binding.goalslayout.removeView(row)
        productivitiesonoff[i] = false
        totaltasks -= 1
    }

    private fun removeitem(i: Int) {
        // Only the keys in itemfields are removed, so the slot becomes free for the next new item
        // while its done record stays.
        for (field in itemfields) editor.remove("$i $field")
        editor.apply()
    }

    private fun showcounts() {
        binding.failedCount.text = failedtasks.toString()
        binding.finishedCount.text = finishedtasks.toString()
    }

    // Edit fills the shared fields from the item's keys for FragmentAdd; delete drops the item
    // without counting it as finished or failed.
    private fun showmenu(i: Int, row: ConstraintLayout) {
        val menu = PopupmeniuBinding.inflate(layoutInflater)
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        menu.editbut.setOnClickListener {
            popup.dismiss()
            // The item's stored values are loaded into the shared fields the add screen reads,
            // using the same defaults as the rebuild.
            newname = pref.getString("$i name", "")!!
            repeat = pref.getBoolean("$i repeat", false)
            repeatevery = pref.getInt("$i repeatevery", 0)
            includetimeleft = pref.getBoolean("$i includetimeleft", false)
            timeleftseconds = pref.getInt("$i timeleftseconds", 0)
            wastingtime = pref.getBoolean("$i wastingtime", false)
            spentminutes = pref.getInt("$i wastestimeperday", 0)
            wastingmoney = pref.getBoolean("$i wastingmoney", false)
            weeklyexpenses = pref.getFloat("$i weeklyexpenses", 0f).toDouble()
            currentvalue = pref.getInt("$i currentvalue", 0)
            goaltargetvalue = pref.getInt("$i goaltargetvalue", 0)
            countmorethangoal = pref.getBoolean("$i countmorethangoal", false)
            less = pref.getBoolean("$i less", false)
            // The index is passed as a string and is used as the key prefix for the edit.
            uzduotiesnr = "$i"
            // Any type other than "habit" or "task" is edited as a goal.
            when (pref.getString("$i type", "")) {
                "habit" -> edithabit = true
                "task" -> edittask = true
                else -> editgoal = true
            }
            // Set the same way as by the add button, so its guard also blocks a second open from
            // there.
            addon = true
            open(FragmentAdd.newInstance())
        }
        menu.deletebut.setOnClickListener {
            popup.dismiss()
            removerow(i, row)
            removeitem(i)
        }
        popup.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
    }

    private fun open(fragment: Fragment) {
        // The current screen is replaced and the change is put on the back stack, so Back returns
        // here with a fresh view and a fresh rebuild.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.konteineris, fragment)
            .addToBackStack(null)
            .commit()
    }
}
