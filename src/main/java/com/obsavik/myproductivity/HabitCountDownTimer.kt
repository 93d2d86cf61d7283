/*
 * Drives one habit card on the main fragment through a once-per-second CountDownTimer whose ticks
 * update shared Ref boxes, widgets and stored preferences. Each tick first checks the reset flag:
 * if it is set, the habit's view and every preference key for it are removed and the timer cancels
 * itself. Otherwise, when changevalue is set, the tick reloads the edited settings from
 * preferences and replays plus or minus button clicks to reach the stored count. It then
 * recomputes the productivity percentage, optionally counting down a time limit, and writes that
 * value into the fragment's array. Finally it advances the elapsed-time label and colours the
 * money and time icons. The Ref objects come from the caller, so every write to their element is
 * seen by anything else holding the same boxes.
 */
package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

/**
 * The total span is 180000 * 1000 = 180,000,000 ms, which still fits in an Int and lasts 50 hours,
 * with onTick running every 1000 ms.
 */
class HabitCountDownTimer(private val fragment: MainFragment, private val currenthabit: Int, private val newconstraintlayout: ConstraintLayout, private val editor: SharedPreferences.Editor, private val onetimeswitch : Ref.BooleanRef, private val textname : TextView, private val pref : SharedPreferences, private val differencedone: Ref.IntRef, private val goalcurrentlydone: Ref.IntRef, private val timewaster: Ref.BooleanRef, private val moneywaster: Ref.BooleanRef, private val goalspentminutes: Ref.IntRef, private val goalweeklyexpenses: Ref.DoubleRef, private val lessbetter: Ref.BooleanRef, private val countmore: Ref.BooleanRef, private val plusbutton: Button, private val minusbutton: Button, private val goaltarget: Ref.IntRef, private val countview : TextView, private val goaltimeleft: Ref.BooleanRef, private val goalcurrentsecsleft: Ref.IntRef, private val goalcurrentsecspassed :Ref.IntRef, private val diff: Ref.IntRef, private val taskcompleted: Ref.BooleanRef, private val habitproductivity: Ref.DoubleRef, private val goaltimeleftseconds: Ref.IntRef, private val completedbutton: Button, private val delbutton: Button, private val timepassedsecs: Ref.IntRef, private val timepasseddays: Ref.IntRef, private val timepassedhours: Ref.IntRef, private val timepassedmins: Ref.IntRef, private val timepassedtasksecs : Ref.IntRef, private val texttime: TextView, private val moneysavedpergoal: Ref.DoubleRef, private val greencash: ImageView, private val timesavedpergoal: Ref.DoubleRef, private val timeicogreen: ImageView) : CountDownTimer(180000 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        if (reset) {
            // Frees this habit's slot in the fragment before its card is taken off the goals
            // layout.
            fragment.productivitiesonoff[currenthabit] = false

            fragment.totaltasks--

            fragment.view!!.findViewById<LinearLayout>(R.id.goalslayout)
                .removeView(newconstraintlayout)


            // All keys are prefixed with the habit index and a space, so only this habit's stored
            // data is cleared; each remove is applied on its own.
            editor.remove("$currenthabit name").apply()
            editor.remove("$currenthabit repeat").apply()
            editor.remove("$currenthabit repeatevery").apply()
            editor.remove("$currenthabit wastingtime").apply()
            editor.remove("$currenthabit wastingmoney").apply()
            editor.remove("$currenthabit type").apply()
            editor.remove("$currenthabit includetimeleft").apply()
            editor.remove("$currenthabit wastestimeperday").apply()
            editor.remove("$currenthabit timeleftseconds").apply()
            editor.remove("$currenthabit weeklyexpenses").apply()
            editor.remove("$currenthabit currentvalue").apply()
            editor.remove("$currenthabit goaltargetvalue").apply()
            editor.remove("$currenthabit countmorethangoal").apply()
            editor.remove("$currenthabit less").apply()
            editor.remove("$currenthabit timewastedpergoal").apply()
            editor.remove("$currenthabit moneywastedpergoal").apply()

            editor.remove("$currenthabit currenthour").apply()
            editor.remove("$currenthabit currentyear").apply()
            editor.remove("$currenthabit currentday").apply()
            editor.remove("$currenthabit currentminute").apply()
            editor.remove("$currenthabit currentsecond").apply()
            editor.remove("$currenthabit timesavedpergoal").apply()
            editor.remove("$currenthabit moneysavedpergoal").apply()

            editor.remove("$currenthabit lastcompletion@").apply()
            editor.remove("$currenthabit paused").apply()
            editor.remove("$currenthabit lastyear").apply()
            editor.remove("$currenthabit lastdday").apply()
            editor.remove("$currenthabit lasthour").apply()
            editor.remove("$currenthabit lastminute").apply()
            editor.remove("$currenthabit lastsecond").apply()

            editor.remove("$currenthabit taskcompleted").apply()


            // Both the failed and finished counters go back to zero, and their labels on screen
            // change with them.
            fragment.failedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.failed_count).text = fragment.failedtasks.toString()
            
            fragment.finishedtasks = 0
            fragment.view!!.findViewById<TextView>(R.id.finished_count).text = fragment.finishedtasks.toString()

            // cancel() stops later ticks and return ends this one.
            this.cancel()
            return
        }

        //If data changes on edit screen
        if (changevalue) {
            onetimeswitch.element = true
            if (onetimeswitch.element) {

                textname.text = pref.getString("$currenthabit name", "")

                // Negative means the stored count is higher than the shown one. For example, shown
                // 3 and stored 5 gives -2.
                differencedone.element = goalcurrentlydone.element - (pref.getInt("$currenthabit currentvalue", 0))

                timewaster.element = pref.getBoolean("$currenthabit wastingtime", false)
                moneywaster.element = pref.getBoolean("$currenthabit wastingmoney", false)

                goalspentminutes.element =
                    pref.getInt("$currenthabit wastestimeperday", 0)
                goalweeklyexpenses.element =
                    pref.getFloat("$currenthabit weeklyexpenses", 0.00f).toDouble()

                lessbetter.element = pref.getBoolean("$currenthabit less", false)
                countmore.element =
                    pref.getBoolean("$currenthabit countmorethangoal", false)

                // Clicks are replayed one per unit of difference so that the buttons' own handlers
                // run for each step. With -2, plus is clicked twice and the loop stops at 0.
                if (differencedone.element < 0) {
                    while (differencedone.element != 0) {
                        plusbutton.performClick()
                        differencedone.element++
                    }
                }
                else if (differencedone.element > 0) {
                    while (differencedone.element != 0) {
                        minusbutton.performClick()
                        differencedone.element--
                    }
                }

                // The stored value is then assigned directly, so the count matches preferences
                // whatever the clicks changed.
                goalcurrentlydone.element = pref.getInt("$currenthabit currentvalue", 0)

                // A missing target defaults to 1, which keeps the divisions below away from zero.
                goaltarget.element = pref.getInt("$currenthabit goaltargetvalue", 1)

                // Unless counting past the goal is allowed, the count is capped. For example, done
                // 7 with target 5 becomes 5.
                if (!countmore.element) if (goalcurrentlydone.element - goaltarget.element > 0) goalcurrentlydone.element =
                    goaltarget.element

                countview.text = "${goalcurrentlydone.element}/${goaltarget.element}"

                goaltimeleft.element =
                    pref.getBoolean("$currenthabit includetimeleft", false)
                goalcurrentsecsleft.element =
                    pref.getInt("$currenthabit timeleftseconds", 0)


                // Cleared so the reload above runs only on ticks where changevalue is set.
                onetimeswitch.element = false
            }
        }
        // Time used grows by diff on every tick, whether or not a time limit applies.
        goalcurrentsecspassed.element += diff.element
        if (goaltimeleft.element) {
            // The limit has run out. A completed task is finished through the completed button
            // only once the target is reached; an incomplete one goes through the delete button.
            if (goalcurrentsecsleft.element <= 0) {
                if (taskcompleted.element) {
                    if (goalcurrentlydone.element >= goaltarget.element) {
                        // Productivity is 100 times the share of the target done divided by the
                        // share of the time used. For example, 2 of 4 done in 600 of 1200 s gives
                        // 100 * 0.5 / 0.5 = 100.
                        habitproductivity.element =
                            (100.0 * (goalcurrentlydone.element / goaltarget.element.toDouble()) / (goalcurrentsecspassed.element / goaltimeleftseconds.element.toDouble()))
                        completedbutton.performClick()
                    }
                } else if (!taskcompleted.element) {
                    habitproductivity.element =
                        (100.0 * (goalcurrentlydone.element / goaltarget.element.toDouble()) / (goalcurrentsecspassed.element / goaltimeleftseconds.element.toDouble()))

                    delbutton.performClick()
                }
            } else {
                if (lessbetter.element) {
                    // For habits where less is better, the same ratio is subtracted from 100. For
                    // example, 1 of 4 done in 300 of 1200 s gives 100 - 25 / 0.25 = 0.
                    habitproductivity.element =
                        (100.0 - (100.0 * (goalcurrentlydone.element / goaltarget.element.toDouble())) / (goalcurrentsecspassed.element / goaltimeleftseconds.element.toDouble()))
                }

                else {
                    habitproductivity.element =
                        (100.0 * (goalcurrentlydone.element / goaltarget.element.toDouble()) / (goalcurrentsecspassed.element / goaltimeleftseconds.element.toDouble()))
                }

                // The time left only counts down while it is above zero; once it reaches zero, the
                // branch above handles the end.
                goalcurrentsecsleft.element -= diff.element



            }

        } else {

            if (lessbetter.element) {
                // With no time limit only the done share counts. For example, 1 of 4 gives 75 when
                // less is better and 25 otherwise.
                habitproductivity.element =
                    (100.0 - (100.0 * (goalcurrentlydone.element / goaltarget.element.toDouble())))
            }

            else {
                habitproductivity.element =
                    (100.0 * goalcurrentlydone.element / goaltarget.element.toDouble())
            }

        }




        // The fragment reads each habit's latest productivity by its index.
        fragment.productivities[currenthabit] = habitproductivity.element

        timepassedsecs.element += diff.element
        // The running seconds are split into days, hours, minutes and seconds by removing each
        // larger unit in turn. For example, 90061 s gives 1d 1h 1m 1s.
        timepasseddays.element = timepassedsecs.element / (24 * 60 * 60)
        timepassedhours.element =
            (timepassedsecs.element - (timepasseddays.element * 24 * 60 * 60)) / (60 * 60)
        timepassedmins.element =
            (timepassedsecs.element - (timepasseddays.element * 24 * 60 * 60) - (timepassedhours.element * 60 * 60)) / 60
        timepassedtasksecs.element =
            timepassedsecs.element - ((timepasseddays.element * 24 * 60 * 60) + (timepassedhours.element * 60 * 60) + (timepassedmins.element * 60))

        texttime.text =
            "${timepasseddays.element}d ${timepassedhours.element}h ${timepassedmins.element}m ${timepassedtasksecs.element}s"


        // Zero still counts as green; only negative savings switch to the red cash icon.
        if (moneysavedpergoal.element >= 0) {
            greencash.setBackgroundResource(R.drawable.cashicogreen)
        } else {
            greencash.setBackgroundResource(R.drawable.cashicored)
        }


        // The clock icon follows the same rule: green at zero or above, red below.
        if (timesavedpergoal.element >= 0) {
            timeicogreen.setBackgroundResource(R.drawable.clockicogreen)
        } else {
            timeicogreen.setBackgroundResource(R.drawable.clockicored)
        }


    }

    override fun onFinish() {
    }

}
