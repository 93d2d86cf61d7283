package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * Same forwarding pattern as HabitPauseClickListener. currenthabit is a plain Int, so its value is
 * fixed when the listener is built, while the Ref boxes stay shared.
 */
class HabitResumeClickListener(val timepassedsecs: IntRef, val fragment: MainFragment, val paused: BooleanRef, val timewaster: BooleanRef, val timesavingpersec: DoubleRef, val goalspentminutes: IntRef, val diff: IntRef, val editor: SharedPreferences.Editor, val currenthabit: Int, val textname: TextView, val moneywaster: BooleanRef, val moneysavingpersec: DoubleRef, val goalweeklyexpenses: DoubleRef, val texttimegood: TextView, val textmoneygood: TextView, val button: Button, val changed: BooleanRef) : View.OnClickListener {
    override fun onClick(view: View) {
        MainFragment.handleHabitResumeClick(timepassedsecs, fragment, paused, timewaster, timesavingpersec, goalspentminutes, diff, editor, currenthabit, textname, moneywaster, moneysavingpersec, goalweeklyexpenses, texttimegood, textmoneygood, button, changed, view)
    }

}
