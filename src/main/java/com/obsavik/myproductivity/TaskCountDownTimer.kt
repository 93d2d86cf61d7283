/*
 * Runs a per-second countdown timer for one habit card, identified by its index, on the main
 * fragment. On each tick it either tears the card down, when the reset flag is set, or advances
 * the card's counters. The mutable state lives in Ref holders passed in from outside, so the timer
 * and the code that built it share the same values. The counters are the elapsed seconds, the
 * remaining seconds, the productivity value and the formatted elapsed time. When the changevalue
 * flag is set, the name, the time-left flag and the remaining seconds are reloaded from
 * SharedPreferences before the counters move.
 */
package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

/**
 * Ticks every 1000 ms for at most 180000000 ms, which is 50 hours. Each Ref parameter is read and
 * written in place rather than copied, so callers see every update.
 */
class TaskCountDownTimer(private val fragment: MainFragment,
                         private val currentHabit: Int,
                         private val newConstraintLayout: ConstraintLayout,
                         private val editor: SharedPreferences.Editor,
                         private val oneTimeSwitch: Ref.BooleanRef,
                         private val nameText: TextView,
                         private val pref: SharedPreferences,
                         private val taskTimeLeft: Ref.BooleanRef,
                         private val taskCurrentSecsLeft: Ref.IntRef,
                         private val taskCurrentSecsPassed: Ref.IntRef,
                         private val diff: Ref.IntRef,
                         private val habitProductivity: Ref.DoubleRef,
                         private val delButton: Button,
                         private val timePassedSecs: Ref.IntRef,
                         private val timePassedDays: Ref.IntRef,
                         private val timePassedHours: Ref.IntRef,
                         private val timePassedMins: Ref.IntRef,
                         private val timePassedTaskSecs: Ref.IntRef,
                         private val timeText: TextView) : CountDownTimer(180000000L,1000L) {
    override fun onTick(millisUntilFinished: Long) {
        if (reset) {
            // Marks this habit's slot as off, lowers the task total and detaches the card's layout
            // from the goals list.
            fragment.productivitiesonoff[currentHabit] = false
            fragment.totaltasks -= 1
            fragment.view!!.findViewById<LinearLayout>(R.id.goalslayout).removeView(newConstraintLayout)
            // Every stored key for this habit is prefixed with its index, and each removal is
            // applied on its own.
            editor.remove("$currentHabit name").apply()
            editor.remove("$currentHabit repeat").apply()
            editor.remove("$currentHabit repeatevery").apply()
            editor.remove("$currentHabit wastingtime").apply()
            editor.remove("$currentHabit wastingmoney").apply()
            editor.remove("$currentHabit type").apply()
            editor.remove("$currentHabit includetimeleft").apply()
            editor.remove("$currentHabit wastestimeperday").apply()
            editor.remove("$currentHabit timeleftseconds").apply()
            editor.remove("$currentHabit weeklyexpenses").apply()
            editor.remove("$currentHabit currentvalue").apply()
            editor.remove("$currentHabit goaltargetvalue").apply()
            editor.remove("$currentHabit countmorethangoal").apply()
            editor.remove("$currentHabit less").apply()
            editor.remove("$currentHabit timewastedpergoal").apply()
            editor.remove("$currentHabit moneywastedpergoal").apply()
            editor.remove("$currentHabit currenthour").apply()
            editor.remove("$currentHabit currentyear").apply()
            editor.remove("$currentHabit currentday").apply()
            editor.remove("$currentHabit lastcompletion@").apply()
            editor.remove("$currentHabit currentminute").apply()
            editor.remove("$currentHabit currentsecond").apply()
            editor.remove("$currentHabit timesavedpergoal").apply()
            editor.remove("$currentHabit moneysavedpergoal").apply()
            editor.remove("$currentHabit paused").apply()
            editor.remove("$currentHabit lastyear").apply()
            editor.remove("$currentHabit lastdday").apply()
            editor.remove("$currentHabit lasthour").apply()
            editor.remove("$currentHabit lastminute").apply()
            editor.remove("$currentHabit lastsecond").apply()
            editor.remove("$currentHabit taskcompleted").apply()
            // Both the failed and finished counts are zeroed, and the on-screen counters are
            // updated to show 0.
            fragment.failedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.failed_count).setText("${fragment.failedtasks}")
            fragment.finishedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.finished_count).setText("${fragment.finishedtasks}")
            // cancel() stops later ticks and return ends this one.
            this.cancel()
            return
        }

        if (changevalue) {
            // The switch is set and then tested at once, so the reload runs on every tick while
            // changevalue is true. Missing keys fall back to "", false and 0.
            oneTimeSwitch.element = true

            if (oneTimeSwitch.element) {
                nameText.text = pref.getString("$currentHabit name", "")
                taskTimeLeft.element = pref.getBoolean("$currentHabit includetimeleft", false)
                taskCurrentSecsLeft.element = pref.getInt("$currentHabit timeleftseconds", 0)
                oneTimeSwitch.element = false
            }
        }
        // diff is the step added per tick to the passed and elapsed counters and taken from the
        // remaining seconds.
        taskCurrentSecsPassed.element += diff.element

        if (taskTimeLeft.element) {
            // The delete button is clicked once the remaining seconds reach 0 or less, as diff can
            // step past 0.
            if (taskCurrentSecsLeft.element <= 0) {
                habitProductivity.element = 0.0 // no points
                delButton.performClick()
            }
            else {
                habitProductivity.element = 0.0 // no points yet, still counting down the remaining time
                taskCurrentSecsLeft.element -= diff.element // decrease the remaining time
            }
        }
        else {
            // Without a time limit, productivity stays 0.0 and nothing counts down.
            habitProductivity.element = 0.0
        }

        fragment.productivities[currentHabit] = habitProductivity.element // publish the value on the fragment

        timePassedSecs.element += diff.element
        // The elapsed seconds are split into days, hours, minutes and seconds. For example, 90061
        // s gives 1 day, then (90061-86400)/3600 = 1 hour, then (3661-3600)/60 = 1 minute, leaving
        // 1 s, which shows as "1d 1h 1m 1s".
        timePassedDays.element = timePassedSecs.element / 86400
        timePassedHours.element = (timePassedSecs.element - timePassedDays.element * 86400) / 3600
        timePassedMins.element = (timePassedSecs.element - (timePassedDays.element * 86400) - (timePassedHours.element * 3600)) / 60
        timePassedTaskSecs.element = timePassedSecs.element - ((timePassedDays.element * 86400) + (timePassedHours.element * 3600) + (timePassedMins.element * 60))
        timeText.text = "${timePassedDays.element}d ${timePassedHours.element}h ${timePassedMins.element}m ${timePassedTaskSecs.element}s"
    }

    /**
     * When the 50-hour span runs out, ticks simply stop and nothing else happens.
     */
    override fun onFinish() {
    }
}
