/*
 * Binds the popupmeniudone layout: its ConstraintLayout root with two image views, three text
 * views and two ConstraintLayout containers under the nobutton and yesbutton ids, all held in
 * public final fields. Both inflate overloads end in bind. Bind looks up the seven ids in field
 * order and builds the object only when all are present, so each @NonNull annotation holds for a
 * constructed binding. It uses the same deleteimage_view, editimage_view, textView and textView2
 * id names as the popupmeniu binding, but each class searches only the tree it is given.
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
 * A view binding for the {@code popupmeniudone.xml} layout resource.
 * This class holds direct references to all identified views for easy access.
 */
public final class PopupmeniudoneBinding implements ViewBinding {
    /** The root {@link ConstraintLayout} of this layout. */
    @NonNull
    private final ConstraintLayout rootView;
    /** @id/deleteimage_view */
    @NonNull
    public final ImageView deleteimageView;
    /** @id/editimage_view */
    @NonNull
    public final ImageView editimageView;
    /** @id/nobutton */
    @NonNull
    public final ConstraintLayout nobutton;
    /** @id/textView */
    @NonNull
    public final TextView textView;
    /** @id/textView2 */
    @NonNull
    public final TextView textView2;
    /** @id/textView3 */
    @NonNull
    public final TextView textView3;
    /** @id/yesbutton */
    @NonNull
    public final ConstraintLayout yesbutton;
    /**
     * Only bind calls this, after all seven lookups have returned non-null. Keep the parameter
     * order matched with that call.
     */
    private PopupmeniudoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView deleteimageView, @NonNull ImageView editimageView,
            @NonNull ConstraintLayout nobutton, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull TextView textView3,
            @NonNull ConstraintLayout yesbutton) {
        this.rootView = rootView;
        this.deleteimageView = deleteimageView;
        this.editimageView = editimageView;
        this.nobutton = nobutton;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.yesbutton = yesbutton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupmeniudoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the overload below with a null parent and no attaching, so the root
        // receives no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupmeniudoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root, which bind casts. The later
        // addView runs only when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.popupmeniudone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The passed view must be a ConstraintLayout, since the constructor call casts it once every
     * lookup has succeeded.
     */
    @NonNull
    public static PopupmeniudoneBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks here with id naming the absent view. For instance, a layout
        // lacking nobutton leaves id at R.id.nobutton and skips the four later searches.
        missingId: {
            id = R.id.deleteimage_view;
            ImageView deleteimageView = ViewBindings.findChildViewById(rootView, id);
            if (deleteimageView == null) {
                break missingId;
            }

            id = R.id.editimage_view;
            ImageView editimageView = ViewBindings.findChildViewById(rootView, id);
            if (editimageView == null) {
                break missingId;
            }

            id = R.id.nobutton;
            ConstraintLayout nobutton = ViewBindings.findChildViewById(rootView, id);
            if (nobutton == null) {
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

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.yesbutton;
            ConstraintLayout yesbutton = ViewBindings.findChildViewById(rootView, id);
            if (yesbutton == null) {
                break missingId;
            }

            return new PopupmeniudoneBinding((ConstraintLayout) rootView, deleteimageView,
                    editimageView, nobutton, textView, textView2, textView3, yesbutton);
        }
        // Resolves that id to its full package:id/name string so the NullPointerException message
        // identifies the layout entry to add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
