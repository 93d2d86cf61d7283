/*
 * Drives a main screen's once-per-second bookkeeping: a CountDownTimer whose tick clears stale
 * daily and per-slot preference entries, records wall-clock timestamps and refreshes the totals
 * shown in mainFragment's views. State is shared three ways: mutable Ref boxes passed in by the
 * caller, public fields on mainFragment, and SharedPreferences read through pref and written
 * through editor. Ticks alternate on mainFragment.timeswitch, so one tick snapshots time, money
 * and productivity and the next compares against that snapshot to show hourly rates and up, down
 * or flat arrows. Every tick then recomputes average productivity, formats saved time and money,
 * persists them, and carries out a pending reset once its countdown reaches zero.
 */
package com.obsavik.myproductivity

import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import java.util.Calendar

import kotlin.jvm.internal.Ref

/**
 * Each Ref argument is a mutable box, so writes to .element here are seen by the caller that holds
 * the same box, and reads pick up its changes. The timer runs for 180,000,000 ms, which is 50
 * hours, ticking every 1000 ms, and all work happens in onTick.
 */
class MainFragmentTimer(private val twoSecsForChange: Ref.IntRef, private val pref : SharedPreferences, private val mainFragment: MainFragment, private val editor: SharedPreferences.Editor, private val oneTimeSwitch: Ref.BooleanRef, private val time0Year : Ref.IntRef, private val lastRegisteredYear : Ref.IntRef, private val time0Day : Ref.IntRef, private val lastRegisteredDay : Ref.IntRef, private val time0Hour : Ref.IntRef, private val lastRegisteredHour : Ref.IntRef, private val time0Minute : Ref.IntRef, private val lastRegisteredMinute : Ref.IntRef, private val time0Second : Ref.IntRef, private val lastRegisteredSecond : Ref.IntRef, private val diff: Ref.IntRef, private val time1Year: Ref.IntRef, private val time1Day: Ref.IntRef, private val time1Hour: Ref.IntRef, private val time1Minute : Ref.IntRef, private val time1Second : Ref.IntRef, private val doneActivitiesCount: Ref.IntRef, private val doneProductivity: Ref.DoubleRef, private val resetTimer: Ref.IntRef) : CountDownTimer(180000000,1000) {
    override fun onTick(millisUntilFinished: Long) {

        // While changevalue is set, twoSecsForChange counts down one per tick; starting from 2,
        // the flag clears on the second tick and the counter is restored to 2 for the next use.
        if (changevalue) {
            twoSecsForChange.element -= 1
            if (twoSecsForChange.element == 0) {
                changevalue = false
                twoSecsForChange.element = 2
            }
        }
        // A new day has started: clear the daily counters
        if(pref.getInt("lastregisteredday",0)!=Calendar.getInstance().get(Calendar.
            DAY_OF_YEAR))
        {
            // Every tick below stores today's day-of-year under lastregisteredday, so this block
            // runs only on the first tick of a new day, or when the key is absent and the default
            // 0 never matches a real day-of-year (1 to 366).
            mainFragment.failedtasks=0
            mainFragment.view!!.findViewById<TextView>(R.id.failed_count).text = (mainFragment.failedtasks).toString()
            mainFragment.finishedtasks=0
            mainFragment.productivity=0.0
            doneActivitiesCount.element=0
            doneProductivity.element=0.0
            // Two decimals plus a trailing percent sign, so 0.0 shows as 0.00 %; the format uses
            // the default locale, which sets the decimal separator.
            var numberAString = java.lang.String.format("%.2f", mainFragment.productivity)
            numberAString+=" %"
            mainFragment.view!!.findViewById<TextView>(R.id.productivity_count).text = (numberAString)
            mainFragment.view!!.findViewById<TextView>(R.id.finished_count).text = (mainFragment.finishedtasks).toString()
            editor.remove("failedtasks").apply()
            editor.remove("finishedtasks").apply()
        }
        // Slots 0 to 99 are flagged by a boolean stored under the bare index; a flagged slot whose
        // stored day is not today loses its day, productivity and flag entries, while unflagged
        // slots are left untouched.
        for(i in 0..99)
        {
            if (pref.getBoolean(i.toString(),false))
                if (pref.getInt("$i day",0)!=Calendar.getInstance().get(Calendar.
                    DAY_OF_YEAR))
                {
                    editor.remove("$i day").apply()
                    editor.remove("$i productivity").apply()
                    editor.remove("$i").apply()
                }
        }

        // Ticks alternate between opening and closing a measuring interval
        if(mainFragment.timeswitch==false) {
            // Opening an interval: snapshot the current totals so the closing tick can subtract
            // them.
            mainFragment.timeswitch=true
            mainFragment.startingintervaltime=mainFragment.timesavedsecs
            mainFragment.startingintervalmoney=mainFragment.moneysaved
            mainFragment.startingintervalproductivity=mainFragment.productivity

            val c = Calendar.getInstance()

            // On the first opening, the current time goes into both the time0 and lastRegistered
            // boxes and into preferences, and no diff is computed; clearing the flag sends later
            // openings down the else path.
            if (oneTimeSwitch.element) {
                time0Year.element = c.get(Calendar.YEAR)
                lastRegisteredYear.element = time0Year.element
                editor.putInt("lastregisteredyear", lastRegisteredYear.element)
                    .apply()
                time0Day.element = c.get(Calendar.DAY_OF_YEAR)
                lastRegisteredDay.element = time0Day.element
                editor.putInt("lastregisteredday", lastRegisteredDay.element)
                    .apply()
                time0Hour.element = c.get(Calendar.HOUR_OF_DAY)
                lastRegisteredHour.element = time0Hour.element
                editor.putInt("lastregisteredhour", lastRegisteredHour.element)
                    .apply()
                time0Minute.element = c.get(Calendar.MINUTE)
                lastRegisteredMinute.element = time0Minute.element
                editor.putInt(
                    "lastregisteredminute",
                    lastRegisteredMinute.element
                ).apply()
                time0Second.element = c.get(Calendar.SECOND)
                lastRegisteredSecond.element = time0Second.element
                editor.putInt(
                    "lastregisteredsecond",
                    lastRegisteredSecond.element
                ).apply()
                oneTimeSwitch.element = false
            } else {

                // Read back the timestamp written on the previous tick before overwriting it.
                time0Year.element =
                    pref.getInt("lastregisteredyear", 0)
                time0Day.element =
                    pref.getInt("lastregisteredday", 0)
                time0Hour.element =
                    pref.getInt("lastregisteredhour", 0)
                time0Minute.element =
                    pref.getInt("lastregisteredminute", 0)
                time0Second.element =
                    pref.getInt("lastregisteredsecond", 0)


                // Seconds between the stored timestamp and now, treating every year as 365 days.
                // Example: stored 10:59:50, now 11:00:05 on the same day gives 3600*1 + 60*(0-59)
                // + (5-50) = 15. Single components may be negative; only the sum matters, and no
                // absolute value is taken here.
                diff.element= (60 * 60 * 24 * 365 * (c.get(Calendar.YEAR) - time0Year.element) +
                        60 * 60 * 24 * (c.get(Calendar.DAY_OF_YEAR) - time0Day.element) +
                        60 * 60 * (c.get(Calendar.HOUR_OF_DAY) - time0Hour.element) +
                        60 * (c.get(Calendar.MINUTE) - time0Minute.element)
                        + (c.get(Calendar.SECOND) -
                        time0Second.element))

                // Overwrite the stored timestamp with now so the following tick measures from this
                // moment.
                time0Year.element =
                    c.get(Calendar.YEAR)
                lastRegisteredYear.element = time0Year.element
                editor.putInt("lastregisteredyear", time0Year.element)
                    .apply()
                time0Day.element =
                    c.get(Calendar.DAY_OF_YEAR)
                lastRegisteredDay.element = time0Day.element
                editor.putInt("lastregisteredday", time0Day.element)
                    .apply()
                time0Hour.element =
                    c.get(Calendar.HOUR_OF_DAY)
                lastRegisteredHour.element = time0Hour.element
                editor.putInt("lastregisteredhour", time0Hour.element)
                    .apply()
                time0Minute.element =
                    c.get(Calendar.MINUTE)
                lastRegisteredMinute.element = time0Minute.element
                editor.putInt(
                    "lastregisteredminute",
                    time0Minute.element
                ).apply()
                time0Second.element =
                    c.get(Calendar.SECOND)
                lastRegisteredSecond.element = time0Second.element
                editor.putInt(
                    "lastregisteredsecond",
                    time0Second.element
                ).apply()

            }
        }

        else {
            // Closing an interval: each stored component is read into lastRegistered before the
            // current one replaces it in preferences, so the diff below spans from the previous
            // tick to now.
            val c2 = Calendar.getInstance()

            time1Year.element =
                c2.get(Calendar.YEAR)
            lastRegisteredYear.element = pref.getInt("lastregisteredyear", 0)
            editor.putInt("lastregisteredyear", time1Year.element)
                .apply()
            time1Day.element =
                c2.get(Calendar.DAY_OF_YEAR)
            lastRegisteredDay.element = pref.getInt("lastregisteredday", 0)
            editor.putInt("lastregisteredday", time1Day.element)
                .apply()
            time1Hour.element =
                c2.get(Calendar.HOUR_OF_DAY)
            lastRegisteredHour.element = pref.getInt("lastregisteredhour", 0)
            editor.putInt("lastregisteredhour", time1Hour.element)
                .apply()
            time1Minute.element =
                c2.get(Calendar.MINUTE)
            lastRegisteredMinute.element = pref.getInt("lastregisteredminute", 0)
            editor.putInt(
                "lastregisteredminute",
                time1Minute.element
            ).apply()
            time1Second.element =
                c2.get(Calendar.SECOND)
            lastRegisteredSecond.element = pref.getInt("lastregisteredsecond", 0)
            editor.putInt(
                "lastregisteredsecond",
                time1Second.element
            ).apply()
            diff.element =
                (60 * 60 * 24 * 365 * (time1Year.element - lastRegisteredYear.element)
                        + 60 * 60 * 24 * (time1Day.element - lastRegisteredDay.element)
                        + 60 * 60 * (time1Hour.element - lastRegisteredHour.element)
                        + 60 * (time1Minute.element - lastRegisteredMinute.element)
                        + (time1Second.element - lastRegisteredSecond.element))
            // Only the magnitude of a negative difference is kept.
            if (diff.element < 0)
                diff.element = -1 * diff.element

            mainFragment.timeswitch = false
            mainFragment.endingintervaltime=mainFragment.timesavedsecs
            mainFragment.endingintervalmoney=mainFragment.moneysaved
            mainFragment.endingintervalproductivity=mainFragment.productivity
            // When the start snapshot was taken on the previous tick, start and end are one second
            // apart, so the change times 3600 gives a per-hour rate; for example, timesavedsecs
            // rising by 0.5 shows Rate: 1800.00 s / h.
            mainFragment.view!!.findViewById<TextView>(R.id.timerate).text =  "Rate: " +  String.format("%.2f", ((mainFragment.endingintervaltime -mainFragment.startingintervaltime) * 3600) ) + " s / h"
            mainFragment.view!!.findViewById<TextView>(R.id.moneyrate).text =  "Rate: " +  String.format("%.2f", ((mainFragment.endingintervalmoney -mainFragment.startingintervalmoney) * 3600)) + " / h"
            val thetimepassed= mainFragment.endingintervaltime -mainFragment.startingintervaltime
            val themoneypassed= mainFragment.endingintervalmoney -mainFragment.startingintervalmoney
            val theproductivitypassed= mainFragment.endingintervalproductivity -mainFragment.startingintervalproductivity
            // Each of the three changes sets the same arrow in two image views: ups when positive,
            // down when negative, none when exactly zero.
            if (themoneypassed>0) {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview2))
            } else if (themoneypassed<0) {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview2))
            }
            else {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.moneyimageview2))
            }

            if (thetimepassed>0){
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview2))
            }
            else if (thetimepassed<0) {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview2))
            }
            else {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.timeimageview2))
            }
            if (theproductivitypassed> 0) {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.ups).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview2))
            } else if (theproductivitypassed<0) {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.down).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview2))
            }
            else {
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview))
                Glide.with(mainFragment.requireActivity()).load(R.drawable.none).into(mainFragment.view!!.findViewById<ImageView>(R.id.productivityimageview2))
            }
        }
        // Average productivity over enabled slots plus completed activities: for example, enabled
        // slots worth 80 and 60, doneProductivity 100, totaltasks 2 and doneActivitiesCount 1 give
        // (140+100)/3 = 80.00 %.
        var productivityequalstoday = 0.0
        for(i in 0..99)
        {
            if (mainFragment.productivitiesonoff[i])
                productivityequalstoday+=mainFragment.productivities[i]
        }

        // A non-positive denominator shows 0.00% without dividing and leaves
        // mainFragment.productivity unchanged.
        if(mainFragment.totaltasks+doneActivitiesCount.element<=0)
            mainFragment.view!!.findViewById<TextView>(R.id.productivity_count).text =
                "0.00%"
        else {
            mainFragment.productivity =
                (productivityequalstoday + doneProductivity.element) / (mainFragment.totaltasks + doneActivitiesCount.element)
            var numberAString =
                java.lang.String.format("%.2f", mainFragment.productivity)

            numberAString += " %"
            mainFragment.view!!.findViewById<TextView>(R.id.productivity_count).text =
                (numberAString)
        }

        // Saved time above 36000 s shows whole hours, above 600 s whole minutes, otherwise
        // seconds; toInt truncates, so 4000 s shows 66 m, 40000 s shows 11 h and exactly 600 s
        // shows 600 s.
        if (mainFragment.timesavedsecs>600) {
            if (mainFragment.timesavedsecs>36000) {
                mainFragment.view!!.findViewById<TextView>(R.id.totaltimesavedcount).text =
                    (mainFragment.timesavedsecs.toInt() / 3600).toString() + " h"
            }
            else
                mainFragment.view!!.findViewById<TextView>(R.id.totaltimesavedcount).text =
                    (mainFragment.timesavedsecs.toInt() / 60).toString() + " m"
        }
        else
            mainFragment.view!!.findViewById<TextView>(R.id.totaltimesavedcount).text =
                (mainFragment.timesavedsecs.toInt()).toString() + " s"

        // Saved time and today's productivity are persisted on every tick, whether or not they
        // changed.
        editor.putFloat("timesavedsecs", mainFragment.timesavedsecs.toFloat()).apply()

        var numberAString =
            java.lang.String.format("%.2f", mainFragment.moneysaved)

        mainFragment.view!!.findViewById<TextView>(R.id.totalmoneysavedcount).text =
            (numberAString)

        // The key is today's day-of-year followed by " hd", so each day of the year keeps its own
        // entry and the same day-of-year in a later year overwrites it.
        editor.putFloat(
            Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString()+" hd",
            mainFragment.productivity.toFloat()
        ).apply()

        // A requested reset is carried out once the reset timer has counted down
        if (reset) {
            // Tracing from resetTimer at 2: the first two ticks only decrement it to 0, and the
            // third performs the reset. The decrement after this block also runs on that tick, so
            // the counter leaves the reset at 1, not 2.
            if(resetTimer.element==0) {
                reset = false
                resetTimer.element=2
                // Clearing all preferences also drops lastregisteredday, so the next tick's day
                // check sees the default 0 and zeroes the daily counters and their views as well.
                editor.clear()
                editor.apply()
                mainFragment.productivity=0.0
                doneProductivity.element=0.0
                // Only enabled slots are switched off and zeroed; disabled slots keep their
                // in-memory productivity values.
                for(i in 0..99)
                {
                    if(mainFragment.productivitiesonoff[i])
                    {
                        mainFragment.productivitiesonoff[i]=false
                        mainFragment.productivities[i]=0.0
                    }
                }
                mainFragment.timesavedsecs=0.0
                mainFragment.moneysaved=0.0
                editor.clear()
                editor.apply()
                doneActivitiesCount.element=0
                mainFragment.totaltasks=0
                // Today's hd entry is written back as 0 after the clear, so it exists with a zero
                // value rather than being absent.
                editor.putFloat(Calendar.getInstance().get(Calendar.DAY_OF_YEAR).toString()+" hd", 0f).apply()
            }
            resetTimer.element-=1
        }
    }

    /**
     * Nothing happens when the 50-hour countdown ends, and no further ticks follow it.
     */
    override fun onFinish() {

    }

}
