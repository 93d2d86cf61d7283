/*
 * Drives one habit's live counters from a CountDownTimer that fires once per second. Each tick may
 * first tear the habit down or reload its settings. It then adds diff seconds' worth of wasted or
 * saved time and money, depending on whether the habit is paused, to the habit's totals and to the
 * fragment's global totals. After that it recomputes the habit's productivity percentage and
 * refreshes its text views. Most state lives in Ref boxes handed in by the caller, so values
 * written here are seen by whoever holds the same boxes, and running totals are also stored in
 * SharedPreferences under "<habit> <field>" keys.
 */
package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * The timer runs for 180000000 ms, which is 50 hours, with a tick every 1000 ms. onFinish is
 * empty, so after that span the counters simply stop moving. currenthabit is both the prefix of
 * every per-habit preference key and the index into the fragment's productivities and
 * productivitiesonoff lists.
 */
class HabitTimer internal constructor(private val fragment: MainFragment, private val currenthabit: Int, private val newconstraintlayout: ConstraintLayout, private val editor: SharedPreferences.Editor, private val onetimeswitch: BooleanRef, private val textname: TextView, private val pref: SharedPreferences, private val goalweeklyexpenses: DoubleRef, private val goalspentminutes: IntRef, private val timesavingpersec: DoubleRef, private val moneysavingpersec: DoubleRef, private val timewaster: BooleanRef, private val moneywaster: BooleanRef, private val paused: BooleanRef, private val diff: IntRef, private val timewastedperhabit: IntRef, private val habitproductivity: DoubleRef, private val timesavedpergoal: DoubleRef, private val moneywastedperhabit: DoubleRef, private val moneysavedpergoal: DoubleRef, private val texttimebad: TextView, private val textmoneybad: TextView, private val timepassedsecs: IntRef, private val timepasseddays: IntRef, private val timepassedhours: IntRef, private val timepassedmins: IntRef, private val timepassedtasksecs: IntRef, private val texttimegood: TextView, private val textmoneygood: TextView, private val texttime: TextView) : CountDownTimer(180000000L, 1000L) {
    /**
     * Each tick goes in this order: teardown check, settings reload, the paused or running
     * accumulation, then the elapsed-time display. Every increment is scaled by diff, so diff is
     * the number of seconds this tick accounts for.
     */
    override fun onTick(millisUntilFinished: Long) {

        // Deletes every "<habit> <field>" preference key for this habit, e.g. "3 name". It also
        // removes the habit's row and zeroes both global task counters. cancel() stops later ticks
        // and return ends this one, so nothing is stored back under the removed keys.
        if (reset) {
            fragment.productivitiesonoff.set(currenthabit, false)
            fragment.totaltasks = fragment.totaltasks - 1
            // Needs the fragment's view to exist, since view!! throws if the fragment has none at
            // this moment.
            fragment.view!!.findViewById<LinearLayout>(R.id.goalslayout).removeView(newconstraintlayout)
            editor.remove(currenthabit.toString() + " " + "name").apply()
            editor.remove(currenthabit.toString() + " " + "repeat").apply()
            editor.remove(currenthabit.toString() + " " + "repeatevery").apply()
            editor.remove(currenthabit.toString() + " " + "wastingtime").apply()
            editor.remove(currenthabit.toString() + " " + "wastingmoney").apply()
            editor.remove(currenthabit.toString() + " " + "type").apply()
            editor.remove(currenthabit.toString() + " " + "lastcompletion@").apply()
            editor.remove(currenthabit.toString() + " " + "includetimeleft").apply()
            editor.remove(currenthabit.toString() + " " + "wastestimeperday").apply()
            editor.remove(currenthabit.toString() + " " + "timeleftseconds").apply()
            editor.remove(currenthabit.toString() + " " + "weeklyexpenses").apply()
            editor.remove(currenthabit.toString() + " " + "currentvalue").apply()
            editor.remove(currenthabit.toString() + " " + "goaltargetvalue").apply()
            editor.remove(currenthabit.toString() + " " + "countmorethangoal").apply()
            editor.remove(currenthabit.toString() + " " + "less").apply()
            editor.remove(currenthabit.toString() + " " + "timewastedpergoal").apply()
            editor.remove(currenthabit.toString() + " " + "moneywastedpergoal").apply()
            editor.remove(currenthabit.toString() + " " + "currenthour").apply()
            editor.remove(currenthabit.toString() + " " + "currentyear").apply()
            editor.remove(currenthabit.toString() + " " + "currentday").apply()
            editor.remove(currenthabit.toString() + " " + "currentminute").apply()
            editor.remove(currenthabit.toString() + " " + "currentsecond").apply()
            editor.remove(currenthabit.toString() + " " + "timesavedpergoal").apply()
            editor.remove(currenthabit.toString() + " " + "moneysavedpergoal").apply()
            editor.remove(currenthabit.toString() + " " + "paused").apply()
            editor.remove(currenthabit.toString() + " " + "lastyear").apply()
            editor.remove(currenthabit.toString() + " " + "lastdday").apply()
            editor.remove(currenthabit.toString() + " " + "lasthour").apply()
            editor.remove(currenthabit.toString() + " " + "lastminute").apply()
            editor.remove(currenthabit.toString() + " " + "lastsecond").apply()
            fragment.failedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.failed_count).setText(fragment.failedtasks.toString())
            fragment.finishedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.finished_count).setText(fragment.finishedtasks.toString())
            cancel()
            return
        }

        if (changevalue) {
            // Setting onetimeswitch just before testing it means the block below runs on every
            // tick while changevalue holds. The switch is cleared again at the end, so it reads as
            // true only during the reload.
            onetimeswitch.element = true
            if (onetimeswitch.element) {
                textname.text = pref.getString(currenthabit.toString() + " " + "name", "")
                goalweeklyexpenses.element = pref.getFloat(currenthabit.toString() + " " + "weeklyexpenses", 0f).toDouble()
                goalspentminutes.element = pref.getInt(currenthabit.toString() + " " + "wastestimeperday", 0)
                // minutes per day spread over the day's 1440 minutes
                timesavingpersec.element = goalspentminutes.element * 0.00069444444444444444
                // weekly amount spread over the 604800 seconds of a week
                moneysavingpersec.element = goalweeklyexpenses.element / 604800
                // The waster flags are only ever raised here and never cleared in this class, so a
                // later reload with a zero rate leaves an earlier true in place.
                if (timesavingpersec.element > 0) {
                    timewaster.element = true
                }
                if (moneysavingpersec.element > 0) {
                    moneywaster.element = true
                }
                onetimeswitch.element = false
            }
        }

        // While paused, the habit counts as wasting: the branches below add diff to the wasted
        // totals and, for tracked kinds, lower the fragment's global savings. The four conditions
        // are mutually exclusive, so exactly one matches per tick.
        if (paused.element) {
            if (timewaster.element && !moneywaster.element) {
                fragment.timesavedsecs -= (diff.element).toDouble()
                timewastedperhabit.element = timewastedperhabit.element + diff.element
                editor.putInt(currenthabit.toString() + " " + "timewastedpergoal", timewastedperhabit.element).apply()
                // Productivity is 100 minus wasted as a percentage of saved, so 25 s wasted
                // against 100 s saved gives 75.
                habitproductivity.element = 100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100
            }
            if (moneywaster.element && timewaster.element) {
                fragment.timesavedsecs -= (diff.element).toDouble()
                timewastedperhabit.element = timewastedperhabit.element + diff.element
                editor.putInt(currenthabit.toString() + " " + "timewastedpergoal", timewastedperhabit.element).apply()
                // Here the money lost per second is the weekly amount spread over the habit's
                // weekly wasted seconds, minutes*60*7. For example, 70 per week at 10 min/day
                // gives 70/4200 ≈ 0.0167, so a 1 s tick adds about 0.0167.
                fragment.moneysaved -= (goalweeklyexpenses.element / (goalspentminutes.element * 60 * 7) * diff.element)
                moneywastedperhabit.element = moneywastedperhabit.element + goalweeklyexpenses.element / (goalspentminutes.element * 60 * 7) * diff.element
                editor.putFloat(currenthabit.toString() + " " + "moneywastedpergoal", moneywastedperhabit.element.toFloat()).apply()
                // With both kinds tracked, productivity is the mean of the time and money
                // percentages, so time 80 and money 60 give 70.
                habitproductivity.element = (100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100 + //time
                        100.0 - moneywastedperhabit.element / moneysavedpergoal.element * 100) / 2.0                              //money
            }
            if (moneywaster.element && !timewaster.element) {
                // Money-only habits lose at the same weekly/604800 rate that they save at while
                // running.
                fragment.moneysaved -= goalweeklyexpenses.element / 604800 * diff.element
                moneywastedperhabit.element = moneywastedperhabit.element + goalweeklyexpenses.element / 604800 * diff.element
                editor.putFloat(currenthabit.toString() + " " + "moneywastedpergoal", moneywastedperhabit.element.toFloat()).apply()
                habitproductivity.element = 100.0 - moneywastedperhabit.element / moneysavedpergoal.element * 100
            }
            // A habit that tracks neither kind still counts raw paused seconds as wasted, without
            // touching the fragment's global totals.
            if (!moneywaster.element && !timewaster.element) {
                timewastedperhabit.element = timewastedperhabit.element + diff.element
                editor.putInt(currenthabit.toString() + " " + "timewastedpergoal", timewastedperhabit.element).apply()
                habitproductivity.element = 100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100
            }
            if (timewaster.element) {
                texttimebad.text = timewastedperhabit.element.toString() + " s"
            }
            if (moneywaster.element) {
                // String.format without a locale uses the default one, so the decimal separator
                // follows the device setting.
                textmoneybad.text = String.format("%.2f", moneywastedperhabit.element.toFloat())
            }
        }
        else {
            // While running, each tracked kind grows the habit's saved total and the matching
            // fragment total by its per-second rate times diff. Both are written back to
            // preferences, the globals under the plain keys "timesavedsecs" and "moneysaved".
            if (timewaster.element && moneywaster.element) {
                // At 30 min/day the rate is 30*0.000694… ≈ 0.0208, so a 1 s tick adds about 0.0208
                // s of saved time.
                timesavedpergoal.element = timesavedpergoal.element + timesavingpersec.element * diff.element
                editor.putFloat(currenthabit.toString() + " " + "timesavedpergoal", timesavedpergoal.element.toFloat()).apply()
                fragment.timesavedsecs += timesavingpersec.element * diff.element
                editor.putFloat("timesavedsecs", fragment.timesavedsecs.toFloat()).apply()
                moneysavedpergoal.element = moneysavedpergoal.element + moneysavingpersec.element * diff.element
                editor.putFloat(currenthabit.toString() + " " + "moneysavedpergoal", moneysavedpergoal.element.toFloat()).apply()
                fragment.moneysaved += (moneysavingpersec.element * diff.element)
                editor.putFloat("moneysaved", fragment.moneysaved.toFloat()).apply()
                habitproductivity.element = (100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100 + //time
                        100.0 - moneywastedperhabit.element / moneysavedpergoal.element * 100) / 2.0                              //money
            }
            if (timewaster.element && !moneywaster.element) {
                timesavedpergoal.element = timesavedpergoal.element + timesavingpersec.element * diff.element
                editor.putFloat(currenthabit.toString() + " " + "timesavedpergoal", timesavedpergoal.element.toFloat()).apply()
                fragment.timesavedsecs += timesavingpersec.element * diff.element
                editor.putFloat("timesavedsecs", fragment.timesavedsecs.toFloat()).apply()
                habitproductivity.element = 100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100
            }
            if (moneywaster.element && !timewaster.element) {
                moneysavedpergoal.element = moneysavedpergoal.element + moneysavingpersec.element * diff.element
                editor.putFloat(currenthabit.toString() + " " + "moneysavedpergoal", moneysavedpergoal.element.toFloat()).apply()
                fragment.moneysaved += (moneysavingpersec.element * diff.element)
                editor.putFloat("moneysaved", fragment.moneysaved.toFloat()).apply()
                habitproductivity.element = 100.0 - moneywastedperhabit.element / moneysavedpergoal.element * 100
            }
            // With no rates set, saved time advances one second per second of diff, so the
            // percentage compares paused seconds with running seconds.
            if (!timewaster.element && !moneywaster.element) {
                timesavedpergoal.element = timesavedpergoal.element + diff.element
                editor.putFloat(currenthabit.toString() + " " + "timesavedpergoal", timesavedpergoal.element.toFloat()).apply()
                habitproductivity.element = 100.0 - timewastedperhabit.element.toDouble() / timesavedpergoal.element * 100
            }
        }
        editor.apply()
        // Publishes the new percentage to this habit's slot in the fragment's list on every tick,
        // whether or not it changed.
        fragment.productivities.set(currenthabit, habitproductivity.element)

        // Splits the running total of seconds into days, hours, minutes and seconds with integer
        // division: 90061 s gives 1 d (86400), 1 h (3600), 1 m (60) and 1 s.
        timepassedsecs.element += diff.element
        timepasseddays.element = timepassedsecs.element / 86400
        timepassedhours.element = (timepassedsecs.element - timepasseddays.element * 86400) / 3600
        timepassedmins.element = (timepassedsecs.element - timepasseddays.element * 86400 - timepassedhours.element * 3600) / 60
        timepassedtasksecs.element = timepassedsecs.element - (timepasseddays.element * 86400 + timepassedhours.element * 3600 + timepassedmins.element * 60)
        if (timewaster.element) {
            // Saved figures are shown only for the kinds this habit tracks, and untracked views
            // keep whatever text they had.
            texttimegood.text = String.format("%.1f", timesavedpergoal.element.toFloat()) + " s"
        }
        if (moneywaster.element) {
            textmoneygood.text = String.format("%.2f", moneysavedpergoal.element.toFloat())
        }
        texttime.text = timepasseddays.element.toString() + "d " + timepassedhours.element.toString() + "h " + timepassedmins.element.toString() + "m " + timepassedtasksecs.element.toString() + "s"

        // Each put above already called apply, so this call and the one before the display update
        // only flush edits that are still pending.
        editor.apply()
    }

    override fun onFinish() {}
}
