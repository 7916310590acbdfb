/*
 * Gives typed access to the views of the share-management settings screen, where several
 * switchable permission rows sit under a title bar and two text labels. Each inflate overload
 * builds the view tree from the layout and passes its root to bind. bind looks up every required
 * view by id, wraps the title bar in its own binding, and either returns a new instance holding
 * all the references or throws naming the first view it could not find. The instance keeps only
 * final references and no other state.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;

/**
 * Each field is filled once by the constructor and is non-null whenever the instance comes from
 * bind.
 */
public final class ActivitySetting2ShareManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout ipcShareManager;
    @NonNull
    public final LinearLayout newPermissionLayout;
    @NonNull
    public final SwitchableSettingItem permissionCtrl;
    @NonNull
    public final SwitchableSettingItem permissionTalk;
    @NonNull
    public final SwitchableSettingItem s2ShareAdvancePermissionItem;
    @NonNull
    public final SwitchableSettingItem s2ShareLocalPermissionItem;
    @NonNull
    public final LinearLayout shareManageMain;
    /**
     * A nested binding for the included title bar rather than a raw view, so its own child views
     * are reached through it.
     */
    @NonNull
    public final TitlebarBinding titlebar;
    @NonNull
    public final TextView tvBaseHint;
    @NonNull
    public final TextView tvBaseTitle;

    /**
     * Stores the references exactly as given and checks nothing, so a caller that skips bind must
     * supply non-null views itself.
     */
    public ActivitySetting2ShareManageBinding(@NonNull LinearLayout rootView,
                                               @NonNull LinearLayout ipcShareManager, @NonNull LinearLayout newPermissionLayout,
                                               @NonNull SwitchableSettingItem permissionCtrl, @NonNull SwitchableSettingItem permissionTalk,
                                               @NonNull SwitchableSettingItem s2ShareAdvancePermissionItem,
                                               @NonNull SwitchableSettingItem s2ShareLocalPermissionItem,
                                               @NonNull LinearLayout shareManageMain, @NonNull TitlebarBinding titlebar,
                                               @NonNull TextView tvBaseHint, @NonNull TextView tvBaseTitle) {
        this.rootView = rootView;
        this.ipcShareManager = ipcShareManager;
        this.newPermissionLayout = newPermissionLayout;
        this.permissionCtrl = permissionCtrl;
        this.permissionTalk = permissionTalk;
        this.s2ShareAdvancePermissionItem = s2ShareAdvancePermissionItem;
        this.s2ShareLocalPermissionItem = s2ShareLocalPermissionItem;
        this.shareManageMain = shareManageMain;
        this.titlebar = titlebar;
        this.tvBaseHint = tvBaseHint;
        this.tvBaseTitle = tvBaseTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetting2ShareManageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the root, so
        // the root's layout attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetting2ShareManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; the parent only supplies
        // layout params, and attaching is done below so bind always receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.activity_setting2_share_manage, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetting2ShareManageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is absent.
        int id;
        missingId:
        {
            // Lookups run in a fixed order, and only children of rootView are searched. If several
            // views are missing, the first one in this sequence is the one reported.
            id = R.id.ipc_share_manager;
            LinearLayout ipcShareManager = ViewBindings.findChildViewById(rootView, id);
            if (ipcShareManager == null) {
                break missingId;
            }

            id = R.id.layout_new_permission;
            LinearLayout newPermissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (newPermissionLayout == null) {
                break missingId;
            }

            id = R.id.s2_permission_ctrl;
            SwitchableSettingItem permissionCtrl = ViewBindings.findChildViewById(rootView, id);
            if (permissionCtrl == null) {
                break missingId;
            }

            id = R.id.s2_permission_talk;
            SwitchableSettingItem permissionTalk = ViewBindings.findChildViewById(rootView, id);
            if (permissionTalk == null) {
                break missingId;
            }

            id = R.id.s2_share_advance_permission_item;
            SwitchableSettingItem s2ShareAdvancePermissionItem = ViewBindings.findChildViewById(rootView, id);
            if (s2ShareAdvancePermissionItem == null) {
                break missingId;
            }

            id = R.id.s2_share_local_permission_item;
            SwitchableSettingItem s2ShareLocalPermissionItem = ViewBindings.findChildViewById(rootView, id);
            if (s2ShareLocalPermissionItem == null) {
                break missingId;
            }

            id = R.id.share_manage_main;
            LinearLayout shareManageMain = ViewBindings.findChildViewById(rootView, id);
            if (shareManageMain == null) {
                break missingId;
            }

            id = R.id.titlebar;
            View titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }
            // The title bar is wrapped here, before the two text views are checked; if either of
            // them is missing, this nested binding is discarded along with the rest.
            TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

            id = R.id.tv_base_hint;
            TextView tvBaseHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseHint == null) {
                break missingId;
            }

            id = R.id.tv_base_title;
            TextView tvBaseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root passed to bind is not a LinearLayout.
            return new ActivitySetting2ShareManageBinding((LinearLayout) rootView, ipcShareManager,
                    newPermissionLayout, permissionCtrl, permissionTalk, s2ShareAdvancePermissionItem,
                    s2ShareLocalPermissionItem, shareManageMain, binding_titlebar, tvBaseHint,
                    tvBaseTitle);
        }
        // Turns the numeric id into its full resource name of the form package:type/entry, so a
        // missing tv_base_title produces a message ending in id/tv_base_title.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here instead of returning null, so callers never
        // receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
