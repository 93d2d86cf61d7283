/*
 * Shows a history screen with one text row for each stored daily productivity value. When the view
 * is created, it reads the keys "0 hd" through "365 hd" from the "MyPref" shared preferences. For
 * each key that holds a value, it adds a TextView to the history LinearLayout, numbering rows from
 * the first stored day. Its back button returns through the activity and clears the global history
 * flag.
 */
package com.obsavik.myproductivity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

class HistoryFragment: Fragment() {
    companion object{
        fun newInstance(): HistoryFragment{
            return HistoryFragment()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.history_fragment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var daynr = 0
        val prefs = requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        var skip = true
        var startday = 0
        // days without a stored value hold the sentinel default and are skipped
        for (i in daynr..365){
            var histories = prefs.getFloat("$i hd", -100000000000F)
            if (histories != -100000000000F)
            {
                // The first day found becomes day 1, and later rows count from it.
                if (skip) {
                    startday = i
                    skip = false
                }
                //isvedam history aprasymai
                val p = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                p.setMargins(
                    8, 0,
                    0, 0
                )
                val rowTextView = TextView(context)
                rowTextView.id = View.generateViewId()
                rowTextView.layoutParams = p
                rowTextView.setTextColor(Color.BLACK)
                rowTextView.setTextSize(16F)
                rowTextView.setTextColor(Color.BLACK)
                rowTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
                // Numbering keeps gaps: if "5 hd" and "7 hd" are the stored keys, they show as day
                // 1 and day 3.
                var text = (i - startday + 1).toString()
                // The float is shown with two decimals in the default locale, so 12.3456 reads
                // "12.35".
                var productivitytext = "%.2f".format(prefs.getFloat("$i hd", -100000000000F))
                text = text + " day productivity = " + productivitytext + " %"
                rowTextView.text = text
                this.view!!.findViewById<LinearLayout>(R.id.linearhistory).addView(rowTextView)
            }
        }
        // The activity's back handler also clears this flag, so it is cleared twice.
        this.view!!.findViewById<Button>(R.id.historyback_button).setOnClickListener{
            requireActivity().onBackPressed()
            historyon = false
        }
    }
    override fun onStop() {
        super.onStop()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
