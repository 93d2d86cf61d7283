/*
 * Holds typed, non-null references to three views of the history_fragment layout. inflate builds
 * the tree and passes its root to bind, which resolves each child by id and constructs the object
 * only when all three are found. Otherwise it throws with the first missing id. Both the root and
 * the historylayout child are ConstraintLayouts.
 */
package com.obsavik.myproductivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavik.myproductivity.R;

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button historybackButton;

  @NonNull
  public final ConstraintLayout historylayout;

  @NonNull
  public final LinearLayout linearhistory;

  private HistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button historybackButton, @NonNull ConstraintLayout historylayout,
      @NonNull LinearLayout linearhistory) {
    this.rootView = rootView;
    this.historybackButton = historybackButton;
    this.historylayout = historylayout;
    this.linearhistory = linearhistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout parameters. Attachment happens below so that bind
    // receives the layout's own root rather than parent, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order historyback_button, historylayout, linearhistory, so if several are
    // absent the message names the earliest.
    missingId: {
      id = R.id.historyback_button;
      Button historybackButton = ViewBindings.findChildViewById(rootView, id);
      if (historybackButton == null) {
        break missingId;
      }

      id = R.id.historylayout;
      ConstraintLayout historylayout = ViewBindings.findChildViewById(rootView, id);
      if (historylayout == null) {
        break missingId;
      }

      id = R.id.linearhistory;
      LinearLayout linearhistory = ViewBindings.findChildViewById(rootView, id);
      if (linearhistory == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root type throws ClassCastException at this
      // cast, after all three lookups have succeeded.
      return new HistoryFragmentBinding((ConstraintLayout) rootView, historybackButton,
          historylayout, linearhistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
