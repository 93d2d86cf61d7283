/*
 * Binds the popupmeniu layout: its ConstraintLayout root plus six child views, kept in public
 * final fields. The six are two ConstraintLayout containers, two images and two text views. Either
 * inflate overload inflates the layout and forwards to bind. Bind finds each id in turn and calls
 * the private constructor only when all six exist; otherwise it throws. No state changes after
 * construction.
 */
package com.obsavik.myproductivity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavik.myproductivity.R;

/**
 * A view binding for the {@code popupmeniu.xml} layout resource.
 * This class holds direct references to all identified views for easy access.
 */
public final class PopupmeniuBinding implements ViewBinding {
    /** The root {@link ConstraintLayout} of this layout. */
    @NonNull
    private final ConstraintLayout rootView;
    /** @id/deletebut */
    @NonNull
    public final ConstraintLayout deletebut;
    /** @id/deleteimage_view */
    @NonNull
    public final ImageView deleteimageView;
    /** @id/editbut */
    @NonNull
    public final ConstraintLayout editbut;
    /** @id/editimage_view */
    @NonNull
    public final ImageView editimageView;
    /** @id/textView */
    @NonNull
    public final TextView textView;
    /** @id/textView2 */
    @NonNull
    public final TextView textView2;
    /**
     * Called only from bind once all six lookups have succeeded. The parameter order must match
     * the call there.
     */
    private PopupmeniuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout deletebut, @NonNull ImageView deleteimageView,
            @NonNull ConstraintLayout editbut, @NonNull ImageView editimageView,
            @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.deletebut = deletebut;
        this.deleteimageView = deleteimageView;
        this.editbut = editbut;
        this.editimageView = editimageView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupmeniuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupmeniuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout's own top view. Attaching is done by
        // addView only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.popupmeniu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout for the cast on return. Views are checked in the order
     * deletebut, deleteimage_view, editbut, editimage_view, textView, textView2.
     */
    @NonNull
    public static PopupmeniuBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to the failing resource. So if editbut is
        // missing, the error names editbut and the remaining three ids are not searched.
        missingId: {
            id = R.id.deletebut;
            ConstraintLayout deletebut = ViewBindings.findChildViewById(rootView, id);
            if (deletebut == null) {
                break missingId;
            }

            id = R.id.deleteimage_view;
            ImageView deleteimageView = ViewBindings.findChildViewById(rootView, id);
            if (deleteimageView == null) {
                break missingId;
            }

            id = R.id.editbut;
            ConstraintLayout editbut = ViewBindings.findChildViewById(rootView, id);
            if (editbut == null) {
                break missingId;
            }

            id = R.id.editimage_view;
            ImageView editimageView = ViewBindings.findChildViewById(rootView, id);
            if (editimageView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            return new PopupmeniuBinding((ConstraintLayout) rootView, deletebut, deleteimageView,
                    editbut, editimageView, textView, textView2);
        }
        // getResourceName turns that id into package:id/editbut form for the NullPointerException
        // message, so no partly filled binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
