/*
 * Holds typed, non-null references to the views of the fragment_add layout, so callers can reach
 * them without repeated lookups. Callers either go through inflate, which builds the view tree and
 * hands its root to bind, or call bind directly on a tree they have already inflated. bind
 * resolves every required child by id and constructs the object only when all of them resolve.
 * Otherwise it throws, naming the first absent id. Once built, the object holds no other state:
 * each field points into the single tree whose root getRoot returns.
 */
package com.obsavik.myproductivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavik.myproductivity.R;

/**
 * Implements ViewBinding so generic code can obtain the root through getRoot. The class is final
 * and its constructor private, so bind is the only way to get an instance.
 */
public final class FragmentAddBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the root it receives to that type.
   * Callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final, set once in the constructor, and points to a descendant found by
   * its id, so reading one needs no further lookup or null check.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final EditText currentvalueEdittext;

  @NonNull
  public final TextView currentvaluetxt;

  /**
   * daysText (id days_text) and daystxt (id daystxt) are two different TextViews. The field names
   * follow the ids, so check the id before using either one.
   */
  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView daystxt;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView everytxt;

  @NonNull
  public final CheckBox goalcheck;

  @NonNull
  public final TextView goalcounttxt;

  @NonNull
  public final TextView goalmore;

  @NonNull
  public final CheckBox goaltargetCheck;

  @NonNull
  public final EditText goaltargetCount;

  @NonNull
  public final TextView goaltext;

  @NonNull
  public final CheckBox habitcheck;

  @NonNull
  public final TextView habittext;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final LinearLayout includetimeconstraint;

  @NonNull
  public final EditText insertdays;

  @NonNull
  public final EditText inserthours;

  @NonNull
  public final EditText insertminutes;

  @NonNull
  public final LinearLayout isgoalconstraint;

  @NonNull
  public final LinearLayout ishabitconstraint;

  @NonNull
  public final LinearLayout istaskconstraint;

  @NonNull
  public final LinearLayout layoutas;

  @NonNull
  public final TextView lessbetter;

  @NonNull
  public final CheckBox lessbetterCheck;

  @NonNull
  public final LinearLayout lessbetterconstraint;

  @NonNull
  public final TextView minutes;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView moneywaste;

  @NonNull
  public final EditText moneywastedEdittext;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText repeatCount;

  @NonNull
  public final TextView repeatTxt;

  @NonNull
  public final CheckBox repeatcheck;

  @NonNull
  public final LinearLayout repeatconstraint;

  @NonNull
  public final LinearLayout repeatinputconstraint;

  @NonNull
  public final CheckBox taskcheck;

  @NonNull
  public final TextView tasktext;

  @NonNull
  public final CheckBox timecheck;

  /**
   * timeleftText comes from id timeleft_text and timeleftTxt from timeleft_txt. They are separate
   * views whose names differ only in the suffix taken from the id.
   */
  @NonNull
  public final TextView timeleftText;

  @NonNull
  public final TextView timeleftTxt;

  /**
   * Typed as ConstraintLayout, unlike the other grouping containers here, which are LinearLayout.
   * Code reading it gets ConstraintLayout methods without a cast.
   */
  @NonNull
  public final ConstraintLayout timeleftconstraint;

  @NonNull
  public final TextView timewaste;

  @NonNull
  public final EditText timewastedEdittext;

  @NonNull
  public final LinearLayout timewastedconstraint;

  @NonNull
  public final TextView wastesmoneyTxt;

  @NonNull
  public final CheckBox wastesmoneycheck;

  @NonNull
  public final LinearLayout wastesmoneyconstraint;

  @NonNull
  public final TextView wastestimeTxt;

  @NonNull
  public final CheckBox wastestimecheck;

  @NonNull
  public final LinearLayout wastestimeconstraint;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded.
   * The argument order must match the call in bind exactly: many neighbouring parameters share a
   * type, such as daysText and daystxt, so a swap would compile without error.
   */
  private FragmentAddBinding(@NonNull ScrollView rootView, @NonNull Button backButton,
      @NonNull EditText currentvalueEdittext, @NonNull TextView currentvaluetxt,
      @NonNull TextView daysText, @NonNull TextView daystxt, @NonNull Button doneButton,
      @NonNull TextView everytxt, @NonNull CheckBox goalcheck, @NonNull TextView goalcounttxt,
      @NonNull TextView goalmore, @NonNull CheckBox goaltargetCheck, @NonNull EditText goaltargetCount,
      @NonNull TextView goaltext, @NonNull CheckBox habitcheck, @NonNull TextView habittext,
      @NonNull TextView hoursText, @NonNull LinearLayout includetimeconstraint,
      @NonNull EditText insertdays, @NonNull EditText inserthours, @NonNull EditText insertminutes,
      @NonNull LinearLayout isgoalconstraint, @NonNull LinearLayout ishabitconstraint,
      @NonNull LinearLayout istaskconstraint, @NonNull LinearLayout layoutas,
      @NonNull TextView lessbetter, @NonNull CheckBox lessbetterCheck,
      @NonNull LinearLayout lessbetterconstraint, @NonNull TextView minutes,
      @NonNull TextView minutesText, @NonNull TextView moneywaste,
      @NonNull EditText moneywastedEdittext, @NonNull EditText name, @NonNull EditText repeatCount,
      @NonNull TextView repeatTxt, @NonNull CheckBox repeatcheck,
      @NonNull LinearLayout repeatconstraint, @NonNull LinearLayout repeatinputconstraint,
      @NonNull CheckBox taskcheck, @NonNull TextView tasktext, @NonNull CheckBox timecheck,
      @NonNull TextView timeleftText, @NonNull TextView timeleftTxt,
      @NonNull ConstraintLayout timeleftconstraint, @NonNull TextView timewaste,
      @NonNull EditText timewastedEdittext, @NonNull LinearLayout timewastedconstraint,
      @NonNull TextView wastesmoneyTxt, @NonNull CheckBox wastesmoneycheck,
      @NonNull LinearLayout wastesmoneyconstraint, @NonNull TextView wastestimeTxt,
      @NonNull CheckBox wastestimecheck, @NonNull LinearLayout wastestimeconstraint) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.backButton = backButton;
    this.currentvalueEdittext = currentvalueEdittext;
    this.currentvaluetxt = currentvaluetxt;
    this.daysText = daysText;
    this.daystxt = daystxt;
    this.doneButton = doneButton;
    this.everytxt = everytxt;
    this.goalcheck = goalcheck;
    this.goalcounttxt = goalcounttxt;
    this.goalmore = goalmore;
    this.goaltargetCheck = goaltargetCheck;
    this.goaltargetCount = goaltargetCount;
    this.goaltext = goaltext;
    this.habitcheck = habitcheck;
    this.habittext = habittext;
    this.hoursText = hoursText;
    this.includetimeconstraint = includetimeconstraint;
    this.insertdays = insertdays;
    this.inserthours = inserthours;
    this.insertminutes = insertminutes;
    this.isgoalconstraint = isgoalconstraint;
    this.ishabitconstraint = ishabitconstraint;
    this.istaskconstraint = istaskconstraint;
    this.layoutas = layoutas;
    this.lessbetter = lessbetter;
    this.lessbetterCheck = lessbetterCheck;
    this.lessbetterconstraint = lessbetterconstraint;
    this.minutes = minutes;
    this.minutesText = minutesText;
    this.moneywaste = moneywaste;
    this.moneywastedEdittext = moneywastedEdittext;
    this.name = name;
    this.repeatCount = repeatCount;
    this.repeatTxt = repeatTxt;
    this.repeatcheck = repeatcheck;
    this.repeatconstraint = repeatconstraint;
    this.repeatinputconstraint = repeatinputconstraint;
    this.taskcheck = taskcheck;
    this.tasktext = tasktext;
    this.timecheck = timecheck;
    this.timeleftText = timeleftText;
    this.timeleftTxt = timeleftTxt;
    this.timeleftconstraint = timeleftconstraint;
    this.timewaste = timewaste;
    this.timewastedEdittext = timewastedEdittext;
    this.timewastedconstraint = timewastedconstraint;
    this.wastesmoneyTxt = wastesmoneyTxt;
    this.wastesmoneycheck = wastesmoneycheck;
    this.wastesmoneyconstraint = wastesmoneyconstraint;
    this.wastestimeTxt = wastestimeTxt;
    this.wastestimecheck = wastestimecheck;
    this.wastestimeconstraint = wastestimeconstraint;
  }

  /**
   * Returns the same root object that bind received, already typed as ScrollView, so callers
   * needing the whole tree get it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The returned root is therefore detached, and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_add and binds the result. When attachToParent is true, parent must
   * be non-null, because the root is added to it with addView.
   */
  @NonNull
  public static FragmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. Passing parent anyway lets
    // the inflater derive the root's layout parameters from it, so the root keeps the sizes
    // declared in the layout even when it is not attached.
    View root = inflater.inflate(R.layout.fragment_add, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps root as the inflated view. The
      // inflater would return parent instead when asked to attach, and bind needs the layout's own
      // root.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, whether it came from inflate or was inflated
   * elsewhere. Each child must be of the type its local variable declares, and rootView must be a
   * ScrollView.
   */
  @NonNull
  public static FragmentAddBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The labelled block is the single failure exit. A failed lookup breaks out with id still
    // holding the id that failed, and breaking is the only way out of the block, because the block
    // ends with a return.
    missingId: {
      // Ids are checked in alphabetical order of their names. When several are missing, the
      // earliest in this order is the one reported: with both back_button and done_button absent,
      // the error names back_button.
      id = R.id.back_button;
      // findChildViewById searches the descendants of rootView and returns null rather than
      // throwing when nothing matches, which is what every null check below relies on.
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.currentvalue_edittext;
      EditText currentvalueEdittext = ViewBindings.findChildViewById(rootView, id);
      if (currentvalueEdittext == null) {
        break missingId;
      }

      id = R.id.currentvaluetxt;
      TextView currentvaluetxt = ViewBindings.findChildViewById(rootView, id);
      if (currentvaluetxt == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.daystxt;
      TextView daystxt = ViewBindings.findChildViewById(rootView, id);
      if (daystxt == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.everytxt;
      TextView everytxt = ViewBindings.findChildViewById(rootView, id);
      if (everytxt == null) {
        break missingId;
      }

      id = R.id.goalcheck;
      CheckBox goalcheck = ViewBindings.findChildViewById(rootView, id);
      if (goalcheck == null) {
        break missingId;
      }

      id = R.id.goalcounttxt;
      TextView goalcounttxt = ViewBindings.findChildViewById(rootView, id);
      if (goalcounttxt == null) {
        break missingId;
      }

      id = R.id.goalmore;
      TextView goalmore = ViewBindings.findChildViewById(rootView, id);
      if (goalmore == null) {
        break missingId;
      }

      id = R.id.goaltarget_check;
      CheckBox goaltargetCheck = ViewBindings.findChildViewById(rootView, id);
      if (goaltargetCheck == null) {
        break missingId;
      }

      id = R.id.goaltarget_count;
      EditText goaltargetCount = ViewBindings.findChildViewById(rootView, id);
      if (goaltargetCount == null) {
        break missingId;
      }

      id = R.id.goaltext;
      TextView goaltext = ViewBindings.findChildViewById(rootView, id);
      if (goaltext == null) {
        break missingId;
      }

      id = R.id.habitcheck;
      CheckBox habitcheck = ViewBindings.findChildViewById(rootView, id);
      if (habitcheck == null) {
        break missingId;
      }

      id = R.id.habittext;
      TextView habittext = ViewBindings.findChildViewById(rootView, id);
      if (habittext == null) {
        break missingId;
      }

      id = R.id.hours_text;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.includetimeconstraint;
      LinearLayout includetimeconstraint = ViewBindings.findChildViewById(rootView, id);
      if (includetimeconstraint == null) {
        break missingId;
      }

      id = R.id.insertdays;
      EditText insertdays = ViewBindings.findChildViewById(rootView, id);
      if (insertdays == null) {
        break missingId;
      }

      id = R.id.inserthours;
      EditText inserthours = ViewBindings.findChildViewById(rootView, id);
      if (inserthours == null) {
        break missingId;
      }

      id = R.id.insertminutes;
      EditText insertminutes = ViewBindings.findChildViewById(rootView, id);
      if (insertminutes == null) {
        break missingId;
      }

      id = R.id.isgoalconstraint;
      LinearLayout isgoalconstraint = ViewBindings.findChildViewById(rootView, id);
      if (isgoalconstraint == null) {
        break missingId;
      }

      id = R.id.ishabitconstraint;
      LinearLayout ishabitconstraint = ViewBindings.findChildViewById(rootView, id);
      if (ishabitconstraint == null) {
        break missingId;
      }

      id = R.id.istaskconstraint;
      LinearLayout istaskconstraint = ViewBindings.findChildViewById(rootView, id);
      if (istaskconstraint == null) {
        break missingId;
      }

      id = R.id.layoutas;
      LinearLayout layoutas = ViewBindings.findChildViewById(rootView, id);
      if (layoutas == null) {
        break missingId;
      }

      id = R.id.lessbetter;
      TextView lessbetter = ViewBindings.findChildViewById(rootView, id);
      if (lessbetter == null) {
        break missingId;
      }

      id = R.id.lessbetter_check;
      CheckBox lessbetterCheck = ViewBindings.findChildViewById(rootView, id);
      if (lessbetterCheck == null) {
        break missingId;
      }

      id = R.id.lessbetterconstraint;
      LinearLayout lessbetterconstraint = ViewBindings.findChildViewById(rootView, id);
      if (lessbetterconstraint == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.minutes_text;
      TextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.moneywaste;
      TextView moneywaste = ViewBindings.findChildViewById(rootView, id);
      if (moneywaste == null) {
        break missingId;
      }

      id = R.id.moneywasted_edittext;
      EditText moneywastedEdittext = ViewBindings.findChildViewById(rootView, id);
      if (moneywastedEdittext == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.repeat_count;
      EditText repeatCount = ViewBindings.findChildViewById(rootView, id);
      if (repeatCount == null) {
        break missingId;
      }

      id = R.id.repeat_txt;
      TextView repeatTxt = ViewBindings.findChildViewById(rootView, id);
      if (repeatTxt == null) {
        break missingId;
      }

      id = R.id.repeatcheck;
      CheckBox repeatcheck = ViewBindings.findChildViewById(rootView, id);
      if (repeatcheck == null) {
        break missingId;
      }

      id = R.id.repeatconstraint;
      LinearLayout repeatconstraint = ViewBindings.findChildViewById(rootView, id);
      if (repeatconstraint == null) {
        break missingId;
      }

      id = R.id.repeatinputconstraint;
      LinearLayout repeatinputconstraint = ViewBindings.findChildViewById(rootView, id);
      if (repeatinputconstraint == null) {
        break missingId;
      }

      id = R.id.taskcheck;
      CheckBox taskcheck = ViewBindings.findChildViewById(rootView, id);
      if (taskcheck == null) {
        break missingId;
      }

      id = R.id.tasktext;
      TextView tasktext = ViewBindings.findChildViewById(rootView, id);
      if (tasktext == null) {
        break missingId;
      }

      id = R.id.timecheck;
      CheckBox timecheck = ViewBindings.findChildViewById(rootView, id);
      if (timecheck == null) {
        break missingId;
      }

      id = R.id.timeleft_text;
      TextView timeleftText = ViewBindings.findChildViewById(rootView, id);
      if (timeleftText == null) {
        break missingId;
      }

      id = R.id.timeleft_txt;
      TextView timeleftTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeleftTxt == null) {
        break missingId;
      }

      id = R.id.timeleftconstraint;
      // The target type comes from the variable, so a view of another class under this id fails
      // with ClassCastException at this assignment, before the null check runs.
      ConstraintLayout timeleftconstraint = ViewBindings.findChildViewById(rootView, id);
      if (timeleftconstraint == null) {
        break missingId;
      }

      id = R.id.timewaste;
      TextView timewaste = ViewBindings.findChildViewById(rootView, id);
      if (timewaste == null) {
        break missingId;
      }

      id = R.id.timewasted_edittext;
      EditText timewastedEdittext = ViewBindings.findChildViewById(rootView, id);
      if (timewastedEdittext == null) {
        break missingId;
      }

      id = R.id.timewastedconstraint;
      LinearLayout timewastedconstraint = ViewBindings.findChildViewById(rootView, id);
      if (timewastedconstraint == null) {
        break missingId;
      }

      id = R.id.wastesmoney_txt;
      TextView wastesmoneyTxt = ViewBindings.findChildViewById(rootView, id);
      if (wastesmoneyTxt == null) {
        break missingId;
      }

      id = R.id.wastesmoneycheck;
      CheckBox wastesmoneycheck = ViewBindings.findChildViewById(rootView, id);
      if (wastesmoneycheck == null) {
        break missingId;
      }

      id = R.id.wastesmoneyconstraint;
      LinearLayout wastesmoneyconstraint = ViewBindings.findChildViewById(rootView, id);
      if (wastesmoneyconstraint == null) {
        break missingId;
      }

      id = R.id.wastestime_txt;
      TextView wastestimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (wastestimeTxt == null) {
        break missingId;
      }

      id = R.id.wastestimecheck;
      CheckBox wastestimecheck = ViewBindings.findChildViewById(rootView, id);
      if (wastestimecheck == null) {
        break missingId;
      }

      // Last lookup. Only once it succeeds are all locals known to be non-null, which is what the
      // constructor call below requires.
      id = R.id.wastestimeconstraint;
      LinearLayout wastestimeconstraint = ViewBindings.findChildViewById(rootView, id);
      if (wastestimeconstraint == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root that is not a ScrollView throws
      // ClassCastException only after every child lookup has passed.
      return new FragmentAddBinding((ScrollView) rootView, backButton, currentvalueEdittext,
          currentvaluetxt, daysText, daystxt, doneButton, everytxt, goalcheck, goalcounttxt,
          goalmore, goaltargetCheck, goaltargetCount, goaltext, habitcheck, habittext, hoursText,
          includetimeconstraint, insertdays, inserthours, insertminutes, isgoalconstraint,
          ishabitconstraint, istaskconstraint, layoutas, lessbetter, lessbetterCheck,
          lessbetterconstraint, minutes, minutesText, moneywaste, moneywastedEdittext, name,
          repeatCount, repeatTxt, repeatcheck, repeatconstraint, repeatinputconstraint, taskcheck,
          tasktext, timecheck, timeleftText, timeleftTxt, timeleftconstraint, timewaste,
          timewastedEdittext, timewastedconstraint, wastesmoneyTxt, wastesmoneycheck,
          wastesmoneyconstraint, wastestimeTxt, wastestimecheck, wastestimeconstraint);
    }
    // Reached only through a break, with id holding the failed id. getResourceName turns it into
    // the full resource name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view therefore fails at bind time rather than at a later field
    // access, and callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
