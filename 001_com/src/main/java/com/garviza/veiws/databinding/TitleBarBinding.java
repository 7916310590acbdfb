/*
 * Holds direct references to the eight views of the title bar layout, so callers need no id
 * lookups. inflate builds the layout from the title_bar resource and passes the result to bind.
 * bind finds seven children by id in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. Otherwise it wraps them and the root in a new instance. The root must
 * be a RelativeLayout, because bind casts it.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;

/**
 * 标题栏
 */
public final class TitleBarBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView leftMenuIcon;

    @NonNull
    public final TextView leftMenuText;

    @NonNull
    public final ImageView rightMenu2Icon;

    @NonNull
    public final ImageView rightMenuIcon;

    @NonNull
    public final TextView rightMenuText;

    @NonNull
    public final TextView title;

    @NonNull
    public final View bottomLine;

    public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftMenuIcon,
                            @NonNull TextView leftMenuText,
                            @NonNull ImageView rightMenu2Icon, @NonNull ImageView rightMenuIcon,
                            @NonNull TextView rightMenuText, @NonNull TextView title,
                            @NonNull View bottomLine) {
        this.root = rootView;
        this.leftMenuIcon = leftMenuIcon;
        this.leftMenuText = leftMenuText;
        this.rightMenu2Icon = rightMenu2Icon;
        this.rightMenuIcon = rightMenuIcon;
        this.rightMenuText = rightMenuText;
        this.title = title;
        this.bottomLine = bottomLine;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to attach to, so the layout is built detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the root of the inflated layout is
        // returned and bound rather than the parent. Attaching is then done by hand.
        View root = inflater.inflate(R.layout.title_bar, parent, false);
        if (attachToParent) {
            // If attachToParent is true and the parent is null, this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id for the error message.
        int id;
        missingId:
        {
            id = R.id.title_bar_left_menu_icon;
            // The cast assumes the view with this id has the expected type. A view of another type
            // throws ClassCastException instead of being reported as missing.
            ImageView leftMenuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftMenuIcon == null) {
                break missingId;
            }

            id = R.id.title_bar_left_menu_text;
            TextView leftMenuText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftMenuText == null) {
                break missingId;
            }

            id = R.id.title_bar_right_menu_2_icon;
            ImageView rightMenu2Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightMenu2Icon == null) {
                break missingId;
            }

            id = R.id.title_bar_right_menu_icon;
            ImageView rightMenuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightMenuIcon == null) {
                break missingId;
            }

            id = R.id.title_bar_right_menu_text;
            TextView rightMenuText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightMenuText == null) {
                break missingId;
            }

            id = R.id.title_bar_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bottom_line;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // Reaching this line means all seven lookups succeeded. A rootView that is not a
            // RelativeLayout fails the cast here.
            return new TitleBarBinding((RelativeLayout) rootView, leftMenuIcon, leftMenuText,
                    rightMenu2Icon, rightMenuIcon, rightMenuText, title, bottomLine);
        }
        // getResourceName turns the numeric id into its package, type and entry name, so the
        // message names the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
