/*
 * Builds one screen for adding or editing a habit, task or goal by showing and hiding sections of
 * a single layout, and moves entered values into shared variables declared outside this class.
 * When none of editgoal, edittask and edithabit is set, the habit, task and goal checkboxes work
 * as exclusive switches: checking one reveals its fields and wires the done button, which copies
 * the fields into the shared variables, raises addhabit, addtask or addgoal, goes back and clears
 * state through resetoptions. When an edit flag is set, the fields are filled from the shared
 * variables, and the done button writes the edited values to the MyPref SharedPreferences under
 * keys that begin with uzduotiesnr and sets changevalue. Every checkbox listener ignores the
 * checked argument and branches on a flag, so each flag has to match its box before the first
 * change.
 */
package com.obsavik.myproductivity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import java.util.Locale

/**
 * The fragment holds no fields of its own. All form state lives in variables outside the class, so
 * it outlives any one instance of this fragment. It is cleared only by resetoptions and by the
 * flag assignments in the back and done handlers.
 */
class FragmentAdd : Fragment() {

    companion object {
        /**
         * Takes no arguments. Whether the fragment opens in add mode or in one of the edit modes
         * depends only on the shared edit flags at the moment its view is created.
         */
        fun newInstance(): FragmentAdd = FragmentAdd()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_add, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closes a soft keyboard left open by the previous screen. The call is made only when the
        // activity reports a focused view, and it passes this fragment's window token, which
        // belongs to the same window.
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (requireActivity().currentFocus != null) inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )

        // Preferences are opened on each view creation, and this single editor is shared by all
        // three edit done handlers. On Android, apply puts an editor's pending changes into the
        // in-memory preferences at once, which the handlers rely on when they read a key back
        // right after applying it.
        val sharedPrefs: SharedPreferences =
            requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        val spEditor = sharedPrefs.edit()


        // Flips countmorethangoal on each change without reading the new checked state, so the
        // flag stays in step with the box only if it started equal to it. Both branches leave
        // lessbetterconstraint visible. The edit goal handler saves the flag under uzduotiesnr + "
        // countmorethangoal".
        requireView().findViewById<CheckBox>(R.id.goaltarget_check)
            .setOnCheckedChangeListener { _, _ ->
                if (countmorethangoal) {
                    countmorethangoal = false
                    requireView().findViewById<LinearLayout>(R.id.lessbetterconstraint).visibility =
                        View.VISIBLE
                } else {
                    countmorethangoal = true
                    requireView().findViewById<LinearLayout>(R.id.lessbetterconstraint).visibility =
                        View.VISIBLE
                }
            }

        // includetimeleft decides whether the days, hours and minutes inputs are shown. In the
        // edit handlers it also decides whether the stored time left is the entered total or 0.
        requireView().findViewById<CheckBox>(R.id.timecheck)
            .setOnCheckedChangeListener { _, _ ->
                if (includetimeleft) {
                    includetimeleft = false
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.GONE
                } else {
                    includetimeleft = true
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.VISIBLE
                }
            }

        // wastingtime shows or hides the time-per-day question and its input. The same pair of
        // views is reused for the goal's "Saves time?" wording, so this listener serves both
        // meanings.
        requireView().findViewById<CheckBox>(R.id.wastestimecheck)
            .setOnCheckedChangeListener { _, _ ->
                if (wastingtime) {
                    wastingtime = false
                    requireView().findViewById<TextView>(R.id.timewaste).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                        View.GONE
                } else {
                    wastingtime = true
                    requireView().findViewById<TextView>(R.id.timewaste).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                        View.VISIBLE
                }
            }

        // repeat shows the repeat_count input. The edit done handlers store repeat_count under
        // uzduotiesnr + " repeatevery" only while this flag is true and store 0 otherwise.
        requireView().findViewById<CheckBox>(R.id.repeatcheck)
            .setOnCheckedChangeListener { _, _ ->
                if (repeat) {
                    repeat = false
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.GONE
                } else {
                    repeat = true
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.VISIBLE
                }
            }
        // Only flips less, because this option has no extra view to reveal. The edit goal handler
        // writes it under uzduotiesnr + " less".
        requireView().findViewById<CheckBox>(R.id.lessbetter_check)
            .setOnCheckedChangeListener { _, _ ->
                if (less) {
                    less = false
                } else {
                    less = true
                }
            }

        // Same toggle pattern as the time box, for the money question and its amount field. The
        // texts of these views are switched between wasting wording and saving wording depending
        // on the chosen type.
        requireView().findViewById<CheckBox>(R.id.wastesmoneycheck)
            .setOnCheckedChangeListener { _, _ ->
                if (wastingmoney) {
                    wastingmoney = false
                    requireView().findViewById<TextView>(R.id.moneywaste).visibility =
                        View.GONE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                        View.GONE
                } else {
                    wastingmoney = true
                    requireView().findViewById<TextView>(R.id.moneywaste).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                        View.VISIBLE
                }
            }

        // Leaving with the back button clears addon and all three edit flags, so the next time
        // this fragment is shown it opens in add mode. resetoptions runs after onBackPressed and
        // clears the remaining form flags and values.
        requireView().findViewById<Button>(R.id.back_button).setOnClickListener {
            addon = false
            edithabit = false
            edittask = false
            editgoal = false
            requireActivity().onBackPressed()
            resetoptions()
        }

        // Add mode. The screen starts with only the type checkboxes and the views the layout does
        // not hide. Each type's listener then reveals its own sections and replaces the done
        // button's click handler.
        if (!editgoal && !edittask && !edithabit) {


            // Hides every optional section and the done button, so nothing can be submitted until
            // a type is chosen. Views not listed here stay as inflated.
            requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.timewaste).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.currentvaluetxt).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.currentvalue_edittext).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.goalcounttxt).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.goaltarget_count).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.goalmore).visibility = View.GONE
            requireView().findViewById<CheckBox>(R.id.goaltarget_check).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.lessbetter).visibility = View.GONE
            requireView().findViewById<CheckBox>(R.id.lessbetter_check).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.timeleft_text).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.done_button).visibility = View.GONE

            // The habit flag tracks whether this box is selected. The first change selects the
            // habit type, and the next change deselects it and restores the neutral screen.
            requireView().findViewById<CheckBox>(R.id.habitcheck)
                .setOnCheckedChangeListener { _, _ ->
                    if (!habit) {
                        // The time and money views are shared with the goal type. Their wording is
                        // rewritten here to the habit questions, because the goal listener may
                        // have left its "Saves" wording on them.
                        requireView().findViewById<TextView>(R.id.wastestime_txt).text =
                            "Wastes time?"
                        requireView().findViewById<TextView>(R.id.timewaste).text =
                            "How much time per day did you usually spend?"
                        requireView().findViewById<TextView>(R.id.wastesmoney_txt).text =
                            "Wastes money?"
                        requireView().findViewById<TextView>(R.id.moneywaste).text =
                            "What were the average weekly expenses?"
                        habit = true
                        requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                            View.VISIBLE
                        // Making the task and goal boxes unclickable keeps the three types
                        // exclusive while a habit is chosen. The deselect branch below makes them
                        // clickable again.
                        requireView().findViewById<CheckBox>(R.id.taskcheck).isClickable = false
                        requireView().findViewById<CheckBox>(R.id.goalcheck).isClickable = false
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.VISIBLE
                        // Like the task and goal done handlers, this one calls resetoptions once
                        // the main screen has taken the new habit, so the next add starts clean.
                        requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                            habit = false
                            addhabit = true
                            if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                                newname = ""
                            } else {
                                newname =
                                    requireView().findViewById<EditText>(R.id.name).text.toString()
                            }
                            // The time field is read even when the wastes-time box is unchecked
                            // and its input is hidden, so any text left in it is still taken.
                            if (requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString() == "") {
                                spentminutes = 0
                            } else {
                                spentminutes =
                                    requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString()
                                        .toInt()
                            }
                            if (requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString() == "") {
                                weeklyexpenses = 0.0
                            } else {
                                weeklyexpenses =
                                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString()
                                        .toDouble()
                            }
                            // addon is cleared before going back. addhabit was raised above and
                            // stays set until resetoptions runs after onBackPressed.
                            addon = false
                            requireActivity().onBackPressed()
                            resetoptions()
                        }
                    } else {
                        // Deselecting the habit. Clearing each option box fires its toggle
                        // listener if the box was checked, and that can flip flags. resetoptions
                        // therefore runs last to put every flag and value back to its default,
                        // whatever the listeners did.
                        requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = false
                        requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = false
                        requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.goaltarget_check).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.lessbetter_check).isChecked =
                            false
                        requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.timewaste).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.moneywaste).visibility =
                            View.GONE
                        requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                            View.GONE
                        // Restores the other two type boxes and hides the done button, so the
                        // screen returns to the state set up on entry to add mode.
                        requireView().findViewById<CheckBox>(R.id.taskcheck).isClickable = true
                        requireView().findViewById<CheckBox>(R.id.goalcheck).isClickable = true
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.GONE
                        resetoptions()
                    }
                }

            // Choosing a task reveals only the time-left and repeat sections and blocks the habit
            // and goal boxes. Its done handler fills the time and repeat variables and raises
            // addtask.
            requireView().findViewById<CheckBox>(R.id.taskcheck)
                .setOnCheckedChangeListener { _, _ ->
                    if (!task) {
                        task = true
                        requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<CheckBox>(R.id.habitcheck).isClickable = false
                        requireView().findViewById<CheckBox>(R.id.goalcheck).isClickable = false
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.VISIBLE
                        // Replaces any earlier done handler. Each call to setOnClickListener keeps
                        // only the newest listener, so the button always submits the type chosen
                        // last.
                        requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                            task = false
                            addtask = true
                            if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                                newname = ""
                            } else {
                                newname =
                                    requireView().findViewById<EditText>(R.id.name).text.toString()
                            }
                            // Days, hours and minutes are kept as separate values here. Unlike the
                            // goal handler, this one does not fold them into timeleftseconds.
                            if (requireView().findViewById<EditText>(R.id.insertdays).text.toString() == "") {
                                timeleftdays = 0
                            } else {
                                timeleftdays =
                                    requireView().findViewById<EditText>(R.id.insertdays).text.toString()
                                        .toInt()
                            }
                            if (requireView().findViewById<EditText>(R.id.inserthours).text.toString() == "") {
                                timelefthours = 0
                            } else {
                                timelefthours =
                                    requireView().findViewById<EditText>(R.id.inserthours).text.toString()
                                        .toInt()
                            }
                            if (requireView().findViewById<EditText>(R.id.insertminutes).text.toString() == "") {
                                timeleftminutes = 0
                            } else {
                                timeleftminutes =
                                    requireView().findViewById<EditText>(R.id.insertminutes).text.toString()
                                        .toInt()
                            }
                            // An empty repeat_count gives repeatevery 0, even if the repeat box is
                            // checked.
                            if (requireView().findViewById<EditText>(R.id.repeat_count).text.toString() == "") {
                                repeatevery = 0
                            } else {
                                repeatevery =
                                    requireView().findViewById<EditText>(R.id.repeat_count).text.toString()
                                        .toInt()
                            }

                            // The order here is back, then resetoptions, then clearing addon. The
                            // task values and addtask are in place before onBackPressed is called.
                            requireActivity().onBackPressed()
                            resetoptions()
                            addon = false
                        }
                    } else {
                        // Deselecting the task. As in the habit case, unchecking the option boxes
                        // may run their toggle listeners, and the closing resetoptions call
                        // overrides whatever flags those listeners flipped.
                        requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = false
                        requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                            View.GONE
                        requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = false
                        requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.goaltarget_check).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.lessbetter_check).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = false
                        requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<CheckBox>(R.id.habitcheck).isClickable = true
                        requireView().findViewById<CheckBox>(R.id.goalcheck).isClickable = true
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.GONE
                        resetoptions()
                    }
                }

            // Choosing a goal reveals every section: time left, saving time and money, repeat,
            // current value, target, and the two comparison boxes. It blocks the habit and task
            // boxes.
            requireView().findViewById<CheckBox>(R.id.goalcheck)
                .setOnCheckedChangeListener { _, _ ->
                    if (!goal) {
                        goal = true
                        // Switches the shared time and money views to saving wording, which the
                        // habit listener and the habit edit view switch back.
                        requireView().findViewById<TextView>(R.id.wastestime_txt).text =
                            "Saves time?"
                        requireView().findViewById<TextView>(R.id.timewaste).text =
                            "How much time per goal do you usually save?"
                        requireView().findViewById<TextView>(R.id.wastesmoney_txt).text =
                            "Saves money?"
                        requireView().findViewById<TextView>(R.id.moneywaste).text =
                            "How much money per goal do you save?"
                        requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<CheckBox>(R.id.habitcheck).isClickable = false
                        requireView().findViewById<CheckBox>(R.id.taskcheck).isClickable = false
                        // Current value, target count and the two comparison options are shown
                        // only for goals. The deselect branch and the other modes hide them again.
                        requireView().findViewById<TextView>(R.id.currentvaluetxt).visibility =
                            View.VISIBLE
                        requireView().findViewById<EditText>(R.id.currentvalue_edittext).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.goalcounttxt).visibility =
                            View.VISIBLE
                        requireView().findViewById<EditText>(R.id.goaltarget_count).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.goalmore).visibility =
                            View.VISIBLE
                        requireView().findViewById<CheckBox>(R.id.goaltarget_check).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.lessbetter).visibility =
                            View.VISIBLE
                        requireView().findViewById<CheckBox>(R.id.lessbetter_check).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.VISIBLE
                        // A goal cannot be added without a target count. With an empty target the
                        // handler only shows a toast and stores nothing, and the goal stays
                        // selected.
                        requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                            // isEmpty checks the raw text, so a target made only of spaces passes
                            // this check and then reaches toInt below.
                            if (requireView().findViewById<EditText>(R.id.goaltarget_count).text.isEmpty()) Toast.makeText(
                                requireContext(), "Please insert \"Goal target\"",
                                Toast.LENGTH_SHORT
                            )
                                .show() else {
                                goal = false
                                addgoal = true
                                if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                                    newname = ""
                                } else {
                                    newname =
                                        requireView().findViewById<EditText>(R.id.name).text.toString()
                                }
                                if (requireView().findViewById<EditText>(R.id.insertdays).text.toString() == "") {
                                    timeleftdays = 0
                                } else {
                                    timeleftdays =
                                        requireView().findViewById<EditText>(R.id.insertdays).text.toString()
                                            .toInt()
                                }

                                if (requireView().findViewById<EditText>(R.id.inserthours).text.toString() == "") {
                                    timelefthours = 0
                                } else {
                                    timelefthours =
                                        requireView().findViewById<EditText>(R.id.inserthours).text.toString()
                                            .toInt()
                                }
                                if (requireView().findViewById<EditText>(R.id.insertminutes).text.toString() == "") {
                                    timeleftminutes = 0
                                } else {
                                    timeleftminutes =
                                        requireView().findViewById<EditText>(R.id.insertminutes).text.toString()
                                            .toInt()
                                }
                                if (requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString() == "") {
                                    spentminutes = 0
                                } else {
                                    spentminutes =
                                        requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString()
                                            .toInt()
                                }
                                if (requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString() == "") {
                                    weeklyexpenses = 0.0
                                } else {
                                    weeklyexpenses =
                                        requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString()
                                            .toDouble()
                                }
                                if (requireView().findViewById<EditText>(R.id.currentvalue_edittext).text.toString() == "") {
                                    currentvalue = 0
                                } else {
                                    currentvalue =
                                        requireView().findViewById<EditText>(R.id.currentvalue_edittext).text.toString()
                                            .toInt()
                                }
                                // Reached only when the target is non-empty, so there is no empty
                                // fallback here. toInt still throws on text that is not an
                                // integer.
                                goaltargetvalue =
                                    requireView().findViewById<EditText>(R.id.goaltarget_count).text.toString()
                                        .toInt()
                                if (requireView().findViewById<EditText>(R.id.repeat_count).text.toString() == "") {
                                    repeatevery = 0
                                } else {
                                    repeatevery =
                                        requireView().findViewById<EditText>(R.id.repeat_count).text.toString()
                                            .toInt()
                                }
                                // Folds the three parts into seconds. For example, 1 day, 2 hours
                                // and 3 minutes give 3 * 60 + 1 * 86400 + 2 * 3600 = 93780. Int
                                // arithmetic wraps past about 24855 days.
                                timeleftseconds =
                                    timeleftminutes * 60 + timeleftdays * 60 * 60 * 24 + timelefthours * 60 * 60

                                requireActivity().onBackPressed()
                                resetoptions()
                            }
                            // This sits after the if/else, so addon is cleared on every press,
                            // including the toast path where nothing is added.
                            addon = false
                        }
                    } else {
                        // Deselecting the goal. The option boxes are cleared first, which may run
                        // their toggle listeners. Then all goal-only views are hidden, the other
                        // type boxes are released, and resetoptions resets all flags.
                        requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = false
                        requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = false
                        requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.goaltarget_check).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.lessbetter_check).isChecked =
                            false
                        requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = false
                        requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                            View.GONE
                        requireView().findViewById<CheckBox>(R.id.habitcheck).isClickable = true
                        requireView().findViewById<CheckBox>(R.id.taskcheck).isClickable = true
                        requireView().findViewById<TextView>(R.id.currentvaluetxt).visibility =
                            View.GONE
                        requireView().findViewById<EditText>(R.id.currentvalue_edittext).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.timewaste).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.moneywaste).visibility =
                            View.GONE
                        requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.goalcounttxt).visibility =
                            View.GONE
                        requireView().findViewById<EditText>(R.id.goaltarget_count).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.goalmore).visibility =
                            View.GONE
                        requireView().findViewById<CheckBox>(R.id.goaltarget_check).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.lessbetter).visibility =
                            View.GONE
                        requireView().findViewById<CheckBox>(R.id.lessbetter_check).visibility =
                            View.GONE
                        requireView().findViewById<Button>(R.id.done_button).visibility =
                            View.GONE
                        resetoptions()
                    }
                }
        } else {
            // Goal edit mode. The fields are filled from the shared variables as they stand when
            // the view is created, so these must already hold the goal's values. The wasting flags
            // are read from preferences instead.
            if (editgoal) {
                requireView().findViewById<TextView>(R.id.wastestime_txt).text = "Saves time?"
                requireView().findViewById<TextView>(R.id.timewaste).text =
                    "How much time per goal do you usually save?"
                requireView().findViewById<TextView>(R.id.wastesmoney_txt).text = "Saves money?"
                requireView().findViewById<TextView>(R.id.moneywaste).text =
                    "How much money per goal do you save?"
                requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.lessbetterconstraint).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                    View.VISIBLE
                // The saved flag is read from preferences under uzduotiesnr + " wastingtime", and
                // the shared variable is overwritten with it. The wastingtime check further down
                // then uses this value.
                if (sharedPrefs.getBoolean(uzduotiesnr + " wastingtime", false)) {
                    requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = true
                    wastingtime = true
                } else {
                    requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = false
                    wastingtime = false
                }
                requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                    View.VISIBLE
                if (sharedPrefs.getBoolean(uzduotiesnr + " wastingmoney", false)) {
                    requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked = true
                    wastingmoney = true
                } else {
                    requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked = false
                    wastingmoney = false
                }
                // Setting isChecked fires the toggle listener when the state actually changes, and
                // that listener flips less. Assigning less again right after puts the flag back in
                // line with the box. The same pattern repeats for the other boxes below.
                if (less) {
                    requireView().findViewById<CheckBox>(R.id.lessbetter_check).isChecked = true
                    less = true
                } else {
                    requireView().findViewById<CheckBox>(R.id.lessbetter_check).isChecked = false
                    less = false
                }
                // repeat_count is filled only when repeat is set. Otherwise the input stays hidden
                // and keeps the text from the layout.
                if (repeat) {
                    requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = true
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.repeat_count)
                        .setText(repeatevery.toString())
                    repeat = true
                } else {
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.GONE
                    requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = false
                    repeat = false
                }
                // Checking timecheck runs its listener, which may flip includetimeleft and hide
                // the inputs. The lines after it set the flag and both visibilities again, so they
                // decide the final state.
                if (includetimeleft) {
                    requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = true
                    includetimeleft = true
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.VISIBLE
                    // Split the stored seconds back into days, hours and minutes
                    val days = timeleftseconds / (60 * 60 * 24)
                    // Worked example: timeleftseconds 93784 gives days 93784 / 86400 = 1, hours
                    // (93784 − 86400) / 3600 = 2, and minutes (93784 − 7200 − 86400) / 60 = 3. The
                    // remaining 4 seconds are dropped.
                    val hours = (timeleftseconds - days * 60 * 60 * 24) / (60 * 60)
                    val minutes = (timeleftseconds - hours * 60 * 60 - days * 60 * 60 * 24) / 60
                    requireView().findViewById<EditText>(R.id.insertdays).setText(days.toString())
                    requireView().findViewById<EditText>(R.id.inserthours).setText(hours.toString())
                    requireView().findViewById<EditText>(R.id.insertminutes)
                        .setText(minutes.toString())
                } else {
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility = View.GONE
                    requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = false
                    includetimeleft = false
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.GONE
                }
                // The time input is filled with spentminutes only when wastingtime is set. This
                // value came from preferences a few lines above.
                if (wastingtime) {
                    requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = true
                    requireView().findViewById<TextView>(R.id.timewaste).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.timewasted_edittext)
                        .setText(spentminutes.toString())
                    wastingtime = true
                } else {
                    requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = false
                    requireView().findViewById<TextView>(R.id.timewaste).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                        View.GONE
                    wastingtime = false
                }
                // countmorethangoal has no view of its own to show. Only the box state is synced
                // here, with the flag reassigned after the box listener may have flipped it.
                if (countmorethangoal) {
                    requireView().findViewById<CheckBox>(R.id.goaltarget_check).isChecked = true
                    countmorethangoal = true
                } else {
                    requireView().findViewById<CheckBox>(R.id.goaltarget_check).isChecked = false
                    countmorethangoal = false
                }

                // Current value and target are always written into their fields, so an unset
                // target appears as "0" rather than empty and passes the empty-target check on
                // done.
                requireView().findViewById<EditText>(R.id.currentvalue_edittext)
                    .setText(currentvalue.toString())
                requireView().findViewById<EditText>(R.id.goaltarget_count)
                    .setText(goaltargetvalue.toString())
                if (wastingmoney) {
                    requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked = true
                    wastingmoney = true
                    requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.VISIBLE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                        View.VISIBLE
                    val formatedweeklyexpenses = "%.2f".format(Locale.US, weeklyexpenses)
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext)
                        .setText(formatedweeklyexpenses.toDouble().toString())

                } else {
                    requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked = false
                    requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.GONE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                        View.GONE
                    wastingmoney = false
                }
                requireView().findViewById<EditText>(R.id.name).setText(newname)
                // Saves the edited goal. All values are queued on the shared editor under
                // uzduotiesnr-prefixed keys and written by several apply calls. Then the form is
                // reset, changevalue is raised and the screen goes back.
                requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                    // return@setOnClickListener leaves only this click lambda. Nothing is queued
                    // or applied when the target is empty.
                    if (requireView().findViewById<EditText>(R.id.goaltarget_count).text.isEmpty()) {
                        Toast.makeText(requireContext(), "Please insert \"Goal target\"", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // || short-circuits, so toInt is never called on empty text. Both an empty
                    // field and "0" mark the goal as not saving time and store 0 minutes, whatever
                    // the box shows.
                    if (requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString() == "" || requireView().findViewById<EditText>(
                            R.id.timewasted_edittext
                        ).text.toString().toInt() == 0
                    ) {
                        spentminutes = 0
                        wastingtime = false
                    } else {
                        spentminutes =
                            requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString()
                                .toInt()
                        wastingtime = true
                    }
                    spEditor.putBoolean(uzduotiesnr + " wastingtime", wastingtime)
                    spEditor.putInt(uzduotiesnr + " wastestimeperday", spentminutes)
                    // Compared as a float, so "0", "0.0" and "0.00" all count as no money saved.
                    // Any other amount sets wastingmoney and is stored as a float, losing double
                    // precision.
                    if (requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString() == "" || requireView().findViewById<EditText>(
                            R.id.moneywasted_edittext
                        ).text.toString().toFloat() == 0f
                    ) {
                        wastingmoney = false
                        weeklyexpenses = 0.0
                    } else {
                        wastingmoney = true
                        weeklyexpenses =
                            requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString()
                                .toDouble()
                    }
                    spEditor.putBoolean(uzduotiesnr + " wastingmoney", wastingmoney)
                    spEditor.putFloat(uzduotiesnr + " weeklyexpenses", weeklyexpenses.toFloat())
                    // Empty text and "0" both give currentvalue 0, so the two branches differ only
                    // for non-zero input.
                    if (requireView().findViewById<EditText>(R.id.currentvalue_edittext).text.toString() == "" || requireView().findViewById<EditText>(
                            R.id.currentvalue_edittext
                        ).text.toString().toInt() == 0
                    ) {
                        currentvalue = 0
                    } else {
                        currentvalue =
                            requireView().findViewById<EditText>(R.id.currentvalue_edittext).text.toString()
                                .toInt()
                    }
                    spEditor.putInt(uzduotiesnr + " currentvalue", currentvalue)
                    // The empty-target case returned earlier, so this parse always sees text.
                    goaltargetvalue =
                        requireView().findViewById<EditText>(R.id.goaltarget_count).text.toString()
                            .toInt()
                    spEditor.putInt(uzduotiesnr + " goaltargetvalue", goaltargetvalue)
                    spEditor.putBoolean(uzduotiesnr + " countmorethangoal", countmorethangoal)
                    if (requireView().findViewById<EditText>(R.id.repeat_count).text.toString() == "") {
                        repeatevery = 0
                    } else {
                        repeatevery =
                            requireView().findViewById<EditText>(R.id.repeat_count).text.toString()
                                .toInt()
                    }
                    // Uses timeleftdays, timelefthours and timeleftminutes as they stand before
                    // the inputs are read below. The value saved to preferences is secondstotal,
                    // not this one.
                    timeleftseconds =
                        timeleftminutes * 60 + timeleftdays * 60 * 60 * 24 + timelefthours * 60 * 60

                    if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                        newname = ""
                    } else {
                        newname =
                            requireView().findViewById<EditText>(R.id.name).text.toString()
                    }
                    // An empty name is saved as the empty string rather than leaving the old key
                    // untouched.
                    spEditor.putString(uzduotiesnr + " name", newname)

                    if (requireView().findViewById<EditText>(R.id.insertdays).text.toString() == "") {
                        timeleftdays = 0
                    } else {
                        timeleftdays =
                            requireView().findViewById<EditText>(R.id.insertdays).text.toString()
                                .toInt()
                    }
                    if (requireView().findViewById<EditText>(R.id.inserthours).text.toString() == "") {
                        timelefthours = 0
                    } else {
                        timelefthours =
                            requireView().findViewById<EditText>(R.id.inserthours).text.toString()
                                .toInt()
                    }
                    if (requireView().findViewById<EditText>(R.id.insertminutes).text.toString() == "") {
                        timeleftminutes = 0
                    } else {
                        timeleftminutes =
                            requireView().findViewById<EditText>(R.id.insertminutes).text.toString()
                                .toInt()
                    }

                    spEditor.putBoolean(uzduotiesnr + " less", less)
                    // Sum of the freshly read inputs. For example, days "1", hours "" and minutes
                    // "30" give 86400 + 0 + 1800 = 88200.
                    val secondstotal =
                        timeleftdays * 24 * 60 * 60 + timelefthours * 60 * 60 + timeleftminutes * 60
                    // The flag is applied before the read below, so getBoolean returns the value
                    // just written and not the one saved earlier.
                    spEditor.putBoolean(uzduotiesnr + " includetimeleft", includetimeleft)
                    spEditor.apply()
                    if (!sharedPrefs.getBoolean(uzduotiesnr + " includetimeleft", false)) {
                        spEditor.putInt(uzduotiesnr + " timeleftseconds", 0)
                    } else {
                        spEditor.putInt(uzduotiesnr + " timeleftseconds", secondstotal)
                        spEditor.apply()
                        // If the time boxes were all empty or zero, secondstotal is 0, and the
                        // includetimeleft key is queued as false. That change sits in the editor
                        // until the apply after the repeat flag is queued.
                        if (sharedPrefs.getInt(uzduotiesnr + " timeleftseconds", 0) == 0) spEditor.putBoolean(
                            uzduotiesnr + " includetimeleft",
                            false
                        )
                    }


                    // Read again here because the check below decides whether this value or 0 is
                    // stored.
                    if (requireView().findViewById<EditText>(R.id.repeat_count).text.toString() == "") {
                        repeatevery = 0
                    } else {
                        repeatevery =
                            requireView().findViewById<EditText>(R.id.repeat_count).text.toString()
                                .toInt()

                    }
                    // Applied before the read that follows, so the stored repeat flag picks
                    // between repeatevery and 0. For example, repeat false with repeat_count "7"
                    // stores 0.
                    spEditor.putBoolean(uzduotiesnr + " repeat", repeat)
                    spEditor.apply()
                    if (!sharedPrefs.getBoolean(
                            uzduotiesnr + " repeat",
                            false
                        )
                    ) spEditor.putInt(uzduotiesnr + " repeatevery", 0) else spEditor.putInt(
                        uzduotiesnr + " repeatevery",
                        repeatevery
                    )
                    // This apply writes the last queued values: repeatevery, and any
                    // includetimeleft or timeleftseconds change queued after the earlier apply.
                    spEditor.apply()
                    // changevalue and clearing editgoal come before onBackPressed, so both are
                    // already set when the screen is left. addon is not touched in this path.
                    resetoptions()
                    changevalue = true
                    editgoal = false
                    requireActivity().onBackPressed()
                }
            }

            // Task edit mode shows only the time-left and repeat sections. Values come from the
            // shared repeat, repeatevery, includetimeleft, timeleftseconds and newname variables.
            if (edittask) {
                requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.timewaste).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.currentvaluetxt).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.currentvalue_edittext).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.goalcounttxt).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.goaltarget_count).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.goalmore).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lessbetterconstraint).visibility =
                    View.GONE
                requireView().findViewById<CheckBox>(R.id.goaltarget_check).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                    View.VISIBLE
                // Box first, then flag. The repeatcheck listener may flip repeat when the box
                // changes, and the assignment after it settles the flag.
                if (repeat) {
                    requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = true
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.repeat_count)
                        .setText(repeatevery.toString())
                    repeat = true
                } else {
                    requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                        View.GONE
                    requireView().findViewById<CheckBox>(R.id.repeatcheck).isChecked = false
                    repeat = false
                }
                // Same split as in goal edit. For example, 3660 seconds gives 0 days, 1 hour and 1
                // minute.
                if (includetimeleft) {
                    requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = true
                    includetimeleft = true
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.VISIBLE
                    val days = timeleftseconds / (60 * 60 * 24)
                    val hours = (timeleftseconds - days * 60 * 60 * 24) / (60 * 60)
                    val minutes = (timeleftseconds - hours * 60 * 60 - days * 60 * 60 * 24) / 60
                    requireView().findViewById<EditText>(R.id.insertdays).setText(days.toString())
                    requireView().findViewById<EditText>(R.id.inserthours).setText(hours.toString())
                    requireView().findViewById<EditText>(R.id.insertminutes)
                        .setText(minutes.toString())
                } else {
                    requireView().findViewById<TextView>(R.id.timeleft_text).visibility = View.GONE
                    requireView().findViewById<CheckBox>(R.id.timecheck).isChecked = false
                    includetimeleft = false
                    requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                        View.GONE
                }
                requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                    View.VISIBLE
                requireView().findViewById<Button>(R.id.done_button).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.name).setText(newname)
                // Saves only the name, the time left and the repeat settings. It uses the same
                // apply-then-read steps as the goal edit handler, and other keys for this
                // uzduotiesnr are left untouched.
                requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                    if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                        newname = ""
                    } else {
                        newname =
                            requireView().findViewById<EditText>(R.id.name).text.toString()
                    }
                    spEditor.putString(uzduotiesnr + " name", newname)
                    if (requireView().findViewById<EditText>(R.id.insertdays).text.toString() == "") {
                        timeleftdays = 0
                    } else {
                        timeleftdays =
                            requireView().findViewById<EditText>(R.id.insertdays).text.toString()
                                .toInt()
                    }
                    if (requireView().findViewById<EditText>(R.id.inserthours).text.toString() == "") {
                        timelefthours = 0
                    } else {
                        timelefthours =
                            requireView().findViewById<EditText>(R.id.inserthours).text.toString()
                                .toInt()
                    }
                    if (requireView().findViewById<EditText>(R.id.insertminutes).text.toString() == "") {
                        timeleftminutes = 0
                    } else {
                        timeleftminutes =
                            requireView().findViewById<EditText>(R.id.insertminutes).text.toString()
                                .toInt()
                    }
                    // For example, days "" , hours "2" and minutes "15" give 0 + 7200 + 900 = 8100
                    // seconds. This is stored only while includetimeleft reads back as true.
                    val secondstotal =
                        timeleftdays * 24 * 60 * 60 + timelefthours * 60 * 60 + timeleftminutes * 60
                    // Applied first so that the getBoolean below sees this value. When it is
                    // false, the zero seconds value is queued and written by a later apply.
                    spEditor.putBoolean(uzduotiesnr + " includetimeleft", includetimeleft)
                    spEditor.apply()
                    if (!sharedPrefs.getBoolean(uzduotiesnr + " includetimeleft", false)) {
                        spEditor.putInt(uzduotiesnr + " timeleftseconds", 0)
                    } else {
                        spEditor.putInt(uzduotiesnr + " timeleftseconds", secondstotal)
                        spEditor.apply()
                        // A zero total turns the stored includetimeleft key off, so a task with no
                        // time entered is saved without a time limit.
                        if (sharedPrefs.getInt(uzduotiesnr + " timeleftseconds", 0) == 0) spEditor.putBoolean(
                            uzduotiesnr + " includetimeleft",
                            false
                        )
                    }


                    if (requireView().findViewById<EditText>(R.id.repeat_count).text.toString() == "") {
                        repeatevery = 0
                    } else {
                        repeatevery =
                            requireView().findViewById<EditText>(R.id.repeat_count).text.toString()
                                .toInt()

                    }
                    // Applied before reading it back. With repeat false, repeatevery is saved as 0
                    // whatever repeat_count holds.
                    spEditor.putBoolean(uzduotiesnr + " repeat", repeat)
                    spEditor.apply()
                    if (!sharedPrefs.getBoolean(
                            uzduotiesnr + " repeat",
                            false
                        )
                    ) spEditor.putInt(uzduotiesnr + " repeatevery", 0) else spEditor.putInt(
                        uzduotiesnr + " repeatevery",
                        repeatevery
                    )
                    spEditor.apply()
                    // Resets the form and raises changevalue before going back. edittask is
                    // cleared here, and the other edit flags are left as they are.
                    resetoptions()
                    changevalue = true
                    edittask = false
                    requireActivity().onBackPressed()
                }
            }
            // Habit edit mode shows only the name and the wasting-time and wasting-money sections,
            // filled from wastingtime, spentminutes, wastingmoney and weeklyexpenses.
            if (edithabit) {
                requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.ishabitconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.includetimeconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.timewaste).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.currentvaluetxt).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.currentvalue_edittext).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.goalcounttxt).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.goaltarget_count).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.goalmore).visibility = View.GONE
                // If the box was unchecked, setting isChecked runs the toggle listener first. The
                // visibility lines after it then decide what ends up shown.
                if (wastingtime) {
                    requireView().findViewById<CheckBox>(R.id.wastestimecheck).isChecked = true
                    requireView().findViewById<TextView>(R.id.timewaste).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.timewastedconstraint).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.timewasted_edittext)
                        .setText(spentminutes.toString())
                }
                // Unlike goal edit, the amount is shown with Double.toString and no two-decimal
                // rounding. For example, 12.5 appears as "12.5".
                if (wastingmoney) {
                    requireView().findViewById<CheckBox>(R.id.wastesmoneycheck).isChecked = true
                    requireView().findViewById<TextView>(R.id.moneywaste).visibility = View.VISIBLE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                        View.VISIBLE
                    requireView().findViewById<EditText>(R.id.moneywasted_edittext)
                        .setText(weeklyexpenses.toString())
                }
                requireView().findViewById<CheckBox>(R.id.goaltarget_check).visibility = View.GONE
                // INVISIBLE hides the repeat section but keeps its space in the layout, while GONE
                // would remove the space.
                requireView().findViewById<LinearLayout>(R.id.repeatconstraint).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.repeatinputconstraint).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.lessbetter).visibility = View.GONE
                requireView().findViewById<CheckBox>(R.id.lessbetter_check).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.timeleft_text).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.timeleftconstraint).visibility =
                    View.GONE
                requireView().findViewById<Button>(R.id.done_button).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.name).setText(newname)
                // Resets the shared views to the habit wording, because a goal screen may have set
                // them to the saving wording.
                requireView().findViewById<TextView>(R.id.wastestime_txt).text = "Wastes time?"
                requireView().findViewById<TextView>(R.id.timewaste).text =
                    "How much time per day did you usually spend?"
                requireView().findViewById<TextView>(R.id.wastesmoney_txt).text = "Wastes money?"
                requireView().findViewById<TextView>(R.id.moneywaste).text =
                    "What were the average weekly expenses?"
                requireView().findViewById<LinearLayout>(R.id.istaskconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.isgoalconstraint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.wastestimeconstraint).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.wastesmoneyconstraint).visibility =
                    View.VISIBLE
                requireView().findViewById<Button>(R.id.done_button).visibility = View.VISIBLE
                // Saves the edited habit. The wasting flags are derived from whether each field is
                // empty rather than from the checkboxes, and the values are then written by one
                // apply.
                requireView().findViewById<Button>(R.id.done_button).setOnClickListener {
                    if (requireView().findViewById<EditText>(R.id.name).text.toString() == "") {
                        newname = ""
                    } else {
                        newname =
                            requireView().findViewById<EditText>(R.id.name).text.toString()
                    }
                    spEditor.putString(uzduotiesnr + " name", newname)
                    // Only an empty field counts as no time wasted. "0" is parsed and stored with
                    // the wastingtime key set to true.
                    if (requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString() == "") {
                        spentminutes = 0
                        spEditor.putBoolean(uzduotiesnr + " wastingtime", false)
                    } else {
                        spentminutes =
                            requireView().findViewById<EditText>(R.id.timewasted_edittext).text.toString()
                                .toInt()
                        spEditor.putBoolean(uzduotiesnr + " wastingtime", true)

                    }
                    spEditor.putInt(uzduotiesnr + " wastestimeperday", spentminutes)
                    if (requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString() == "") {
                        weeklyexpenses = 0.0
                        spEditor.putBoolean(uzduotiesnr + " wastingmoney", false)
                    } else {
                        spEditor.putBoolean(uzduotiesnr + " wastingmoney", true)
                        weeklyexpenses =
                            requireView().findViewById<EditText>(R.id.moneywasted_edittext).text.toString()
                                .toDouble()
                    }
                    spEditor.putFloat(uzduotiesnr + " weeklyexpenses", weeklyexpenses.toFloat())
                    // One apply writes the name, both flags, minutes and expenses. No key is read
                    // back in this handler, so no earlier apply is needed.
                    spEditor.apply()
                    requireActivity().onBackPressed()
                    edithabit = false
                    resetoptions()
                    changevalue = true
                }
            }
        }
    }

    /**
     * Returns the form flags and values to their defaults. It does not touch addon, the edit
     * flags, newname, timeleftseconds or changevalue, so callers clear those themselves where
     * needed.
     */
    fun resetoptions() {
        addhabit = false
        addtask = false
        addgoal = false
        goal = false
        task = false
        habit = false
        includetimeleft = false
        wastingtime = false
        wastingmoney = false
        timeleftdays = 0
        timelefthours = 0
        timeleftminutes = 0
        spentminutes = 0
        weeklyexpenses = 0.0
        currentvalue = 0
        goaltargetvalue = 0
        countmorethangoal = false
        less = false
        repeat = false
        repeatevery = 0
    }

    /**
     * Adds nothing to the default stop behaviour. The shared form state outlives the stop and is
     * cleared only by the handlers above.
     */
    override fun onStop() {
        super.onStop()
    }

}
