package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.DoubleRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * Forwards the click to MainFragment.handleHabitPauseClick with the same Ref boxes it was given. Any
 * value the handler writes into a box is seen by every other holder of that box.
 */
class HabitPauseClickListener(val onetimeswitch: BooleanRef, val goalspentminutes: IntRef, val timewaster: BooleanRef, val moneywaster: BooleanRef, val timesavingpersec: DoubleRef, val diff: IntRef, val timewastedperhabit: IntRef, val editor: SharedPreferences.Editor, val currenthabit: Int, val textname: TextView, val fragment: MainFragment, val paused: BooleanRef, val moneysavingpersec: DoubleRef, val goalweeklyexpenses: DoubleRef, val texttimebad: TextView, val textmoneybad: TextView, val button: Button, val changed: BooleanRef) : View.OnClickListener {
    override fun onClick(view: View) {
        MainFragment.handleHabitPauseClick(onetimeswitch, goalspentminutes, timewaster, moneywaster, timesavingpersec, diff, timewastedperhabit, editor, currenthabit, textname, fragment, paused, moneysavingpersec, goalweeklyexpenses, texttimebad, textmoneybad, button, changed, view)
    }
}
