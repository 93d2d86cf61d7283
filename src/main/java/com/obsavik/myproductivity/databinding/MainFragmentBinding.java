/*
 * Inflates or wraps the main_fragment layout and gathers twenty-five of its child views, plus the
 * ConstraintLayout root, into public final fields so callers can reach them without repeated
 * lookups. Control runs from either inflate overload into bind. Bind looks up each id in turn and
 * calls the private constructor only after all of them are found, so a MainFragmentBinding exists
 * only when every listed view is present. The instance holds no state beyond these references,
 * each set once in the constructor. A tree that lacks any of the ids makes bind throw instead of
 * returning a partial binding.
 */
package com.obsavik.myproductivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * A view binding for the {@code main_fragment.xml} layout resource.
 * This class holds direct references to all identified views for easy access.
 */
public final class MainFragmentBinding implements ViewBinding {
    /** The root {@link ConstraintLayout} of this layout. */
    @NonNull
    private final ConstraintLayout rootView;
    /** @id/add_button */
    @NonNull
    public final ImageButton addButton;
    /** @id/clock_icon */
    @NonNull
    public final ImageView clockIcon;
    /** @id/failed_count */
    @NonNull
    public final TextView failedCount;
    /** @id/failedtxt */
    @NonNull
    public final TextView failedtxt;
    /** @id/finished_count */
    @NonNull
    public final TextView finishedCount;
    /** @id/finishedtxt */
    @NonNull
    public final TextView finishedtxt;
    /** @id/goalslayout */
    @NonNull
    public final LinearLayout goalslayout;
    /** @id/history_button */
    @NonNull
    public final ImageButton historyButton;
    /** @id/money_icon */
    @NonNull
    public final ImageView moneyIcon;
    /** @id/moneyimageview */
    @NonNull
    public final ImageView moneyimageview;
    /** @id/moneyimageview2 */
    @NonNull
    public final ImageView moneyimageview2;
    /** @id/moneyrate */
    @NonNull
    public final TextView moneyrate;
    /** @id/productivity_count */
    @NonNull
    public final TextView productivityCount;
    /** @id/productivityimageview */
    @NonNull
    public final ImageView productivityimageview;
    /** @id/productivityimageview2 */
    @NonNull
    public final ImageView productivityimageview2;
    /** @id/reset_button */
    @NonNull
    public final ImageButton resetButton;
    /** @id/scrollview */
    @NonNull
    public final ScrollView scrollview;
    /** @id/timeimageview */
    @NonNull
    public final ImageView timeimageview;
    /** @id/timeimageview2 */
    @NonNull
    public final ImageView timeimageview2;
    /** @id/timerate */
    @NonNull
    public final TextView timerate;
    /** @id/titletxt */
    @NonNull
    public final TextView titletxt;
    /** @id/totalmoneysavedcount */
    @NonNull
    public final TextView totalmoneysavedcount;
    /** @id/totalmoneytxt */
    @NonNull
    public final TextView totalmoneytxt;
    /** @id/totaltimesavedcount */
    @NonNull
    public final TextView totaltimesavedcount;
    /** @id/totaltimetxt */
    @NonNull
    public final TextView totaltimetxt;
    private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton addButton,
            @NonNull ImageView clockIcon, @NonNull TextView failedCount, @NonNull TextView failedtxt,
            @NonNull TextView finishedCount, @NonNull TextView finishedtxt,
            @NonNull LinearLayout goalslayout, @NonNull ImageButton historyButton,
            @NonNull ImageView moneyIcon, @NonNull ImageView moneyimageview,
            @NonNull ImageView moneyimageview2, @NonNull TextView moneyrate,
            @NonNull TextView productivityCount, @NonNull ImageView productivityimageview,
            @NonNull ImageView productivityimageview2, @NonNull ImageButton resetButton,
            @NonNull ScrollView scrollview, @NonNull ImageView timeimageview,
            @NonNull ImageView timeimageview2, @NonNull TextView timerate,
            @NonNull TextView titletxt, @NonNull TextView totalmoneysavedcount,
            @NonNull TextView totalmoneytxt, @NonNull TextView totaltimesavedcount,
            @NonNull TextView totaltimetxt) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.clockIcon = clockIcon;
        this.failedCount = failedCount;
        this.failedtxt = failedtxt;
        this.finishedCount = finishedCount;
        this.finishedtxt = finishedtxt;
        this.goalslayout = goalslayout;
        this.historyButton = historyButton;
        this.moneyIcon = moneyIcon;
        this.moneyimageview = moneyimageview;
        this.moneyimageview2 = moneyimageview2;
        this.moneyrate = moneyrate;
        this.productivityCount = productivityCount;
        this.productivityimageview = productivityimageview;
        this.productivityimageview2 = productivityimageview2;
        this.resetButton = resetButton;
        this.scrollview = scrollview;
        this.timeimageview = timeimageview;
        this.timeimageview2 = timeimageview2;
        this.timerate = timerate;
        this.titletxt = titletxt;
        this.totalmoneysavedcount = totalmoneysavedcount;
        this.totalmoneytxt = totalmoneytxt;
        this.totaltimesavedcount = totaltimesavedcount;
        this.totaltimetxt = totaltimetxt;
    }

    /**
     * Hands back the ConstraintLayout that bind received, which is the top of the inflated tree
     * rather than any of the child views held in the fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * container. It is the same as calling the three-argument overload with null and false.
     */
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root's layout parameters are generated from it,
     * then attaches separately when asked. With attachToParent true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // itself rather than parent, which is what bind later casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.main_fragment, parent, false);
        // Attaching here rather than inside inflate keeps root as the value handed to bind while
        // still adding it as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Wraps an already inflated view tree. rootView must be a ConstraintLayout, or the cast at the
     * end throws ClassCastException after all lookups have succeeded.
     */
    @NonNull
    public static MainFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // Every lookup breaks out of this labeled block on a null result, skipping the constructor
        // and falling through to the error below. Checks run in field order, so the first absent
        // id wins. For example, if add_button and clock_icon are found but failed_count is not,
        // the block exits with id equal to R.id.failed_count and the later ids are never searched.
        missingId: {
            id = R.id.add_button;
            // findChildViewById returns null when no view under rootView has this id. The generic
            // result is checked against the declared type at the assignment, so a view of another
            // class under this id fails with ClassCastException.
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.clock_icon;
            ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
            if (clockIcon == null) {
                break missingId;
            }

            id = R.id.failed_count;
            TextView failedCount = ViewBindings.findChildViewById(rootView, id);
            if (failedCount == null) {
                break missingId;
            }

            id = R.id.failedtxt;
            TextView failedtxt = ViewBindings.findChildViewById(rootView, id);
            if (failedtxt == null) {
                break missingId;
            }

            id = R.id.finished_count;
            TextView finishedCount = ViewBindings.findChildViewById(rootView, id);
            if (finishedCount == null) {
                break missingId;
            }

            id = R.id.finishedtxt;
            TextView finishedtxt = ViewBindings.findChildViewById(rootView, id);
            if (finishedtxt == null) {
                break missingId;
            }

            id = R.id.goalslayout;
            LinearLayout goalslayout = ViewBindings.findChildViewById(rootView, id);
            if (goalslayout == null) {
                break missingId;
            }

            id = R.id.history_button;
            ImageButton historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) {
                break missingId;
            }

            id = R.id.money_icon;
            ImageView moneyIcon = ViewBindings.findChildViewById(rootView, id);
            if (moneyIcon == null) {
                break missingId;
            }

            id = R.id.moneyimageview;
            ImageView moneyimageview = ViewBindings.findChildViewById(rootView, id);
            if (moneyimageview == null) {
                break missingId;
            }

            id = R.id.moneyimageview2;
            ImageView moneyimageview2 = ViewBindings.findChildViewById(rootView, id);
            if (moneyimageview2 == null) {
                break missingId;
            }

            id = R.id.moneyrate;
            TextView moneyrate = ViewBindings.findChildViewById(rootView, id);
            if (moneyrate == null) {
                break missingId;
            }

            id = R.id.productivity_count;
            TextView productivityCount = ViewBindings.findChildViewById(rootView, id);
            if (productivityCount == null) {
                break missingId;
            }

            id = R.id.productivityimageview;
            ImageView productivityimageview = ViewBindings.findChildViewById(rootView, id);
            if (productivityimageview == null) {
                break missingId;
            }

            id = R.id.productivityimageview2;
            ImageView productivityimageview2 = ViewBindings.findChildViewById(rootView, id);
            if (productivityimageview2 == null) {
                break missingId;
            }

            id = R.id.reset_button;
            ImageButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.timeimageview;
            ImageView timeimageview = ViewBindings.findChildViewById(rootView, id);
            if (timeimageview == null) {
                break missingId;
            }

            id = R.id.timeimageview2;
            ImageView timeimageview2 = ViewBindings.findChildViewById(rootView, id);
            if (timeimageview2 == null) {
                break missingId;
            }

            id = R.id.timerate;
            TextView timerate = ViewBindings.findChildViewById(rootView, id);
            if (timerate == null) {
                break missingId;
            }

            id = R.id.titletxt;
            TextView titletxt = ViewBindings.findChildViewById(rootView, id);
            if (titletxt == null) {
                break missingId;
            }

            id = R.id.totalmoneysavedcount;
            TextView totalmoneysavedcount = ViewBindings.findChildViewById(rootView, id);
            if (totalmoneysavedcount == null) {
                break missingId;
            }

            id = R.id.totalmoneytxt;
            TextView totalmoneytxt = ViewBindings.findChildViewById(rootView, id);
            if (totalmoneytxt == null) {
                break missingId;
            }

            id = R.id.totaltimesavedcount;
            TextView totaltimesavedcount = ViewBindings.findChildViewById(rootView, id);
            if (totaltimesavedcount == null) {
                break missingId;
            }

            // This is the last required id; passing its check means every constructor argument has
            // a value.
            id = R.id.totaltimetxt;
            TextView totaltimetxt = ViewBindings.findChildViewById(rootView, id);
            if (totaltimetxt == null) {
                break missingId;
            }

            // Only reached when all lookups succeeded. The root cast here is the one check that
            // the layout's top element is a ConstraintLayout.
            return new MainFragmentBinding((ConstraintLayout) rootView, addButton, clockIcon,
                    failedCount, failedtxt, finishedCount, finishedtxt, goalslayout, historyButton,
                    moneyIcon, moneyimageview, moneyimageview2, moneyrate, productivityCount,
                    productivityimageview, productivityimageview2, resetButton, scrollview,
                    timeimageview, timeimageview2, timerate, titletxt, totalmoneysavedcount,
                    totalmoneytxt, totaltimesavedcount, totaltimetxt);
        }
        // Converts the numeric id left by the break into its full resource name, such as
        // package:id/failed_count in the example above, so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException rather than returning null, so callers never receive a
        // binding with absent views. The message is the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
