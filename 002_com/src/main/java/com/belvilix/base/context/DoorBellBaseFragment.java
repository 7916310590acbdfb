/*
 * Base fragment that resolves dependency components from the host application and collects
 * Detachable objects handed out or registered through it. It detaches all of them when its view is
 * destroyed. It also tracks pause state in isActivityPaused and shows or dismisses a loading
 * dialog, which it always dismisses on pause.
 */
package com.belvilix.base.context;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.VelravikApplication;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.app.arch.di.Director;
import com.garviza.app.arch.mvp.BaseView;
import com.garviza.app.arch.mvp.Detachable;
import com.belvilix.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DoorBellBaseFragment extends Fragment implements BaseView {

    /**
     * Filled by getInstance and autoCleared and emptied by detachPresenters. It is a plain list,
     * so an object added twice is detached twice.
     */
    List<Detachable> detachableList = new ArrayList<>();
    //Activity 不在前台
    public volatile boolean isActivityPaused;

    /**
     * Falls back to VelravikApplication.get() while detached, or when the host application is not an
     * AppComponents.
     */
    @Override
    public AppComponents getComponents() {
        if (getActivity() != null) {
            Application application = getActivity().getApplication();
            if (application instanceof AppComponents) {
                return (AppComponents) application;
            }
        }
        return PluginComponents.get();
    }

    protected Director getDirector() {
        return getComponents().getDirector();
    }

    /**
     * Only results that implement Detachable are queued for detaching; any other instance is
     * returned without being tracked.
     */
    protected <T> T getInstance(Class<T> clazz) {
        T t = getDirector().getInstance(clazz);
        if (t instanceof Detachable) {
            detachableList.add((Detachable) t);
        }
        return t;
    }

    public <T extends Detachable> T autoCleared(T detachableObject) {
        detachableList.add(detachableObject);
        return detachableObject;
    }

    @Override
    public void detachPresenters() {
        if (detachableList.isEmpty()) return;
        for (Detachable detachable :
                detachableList) {
            detachable.detach();
        }
        // Clearing after the loop means a repeated call does nothing. Objects added later are
        // detached only on the next call.
        detachableList.clear();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        // Any visible loading dialog is closed as soon as the fragment pauses, so a dialog never
        // stays up across a pause.
        cancelLoading();
    }

    /**
     * 显示loading
     */
    public void loading() {
        LoadingDialog.createDefault(getActivity()).show();
    }

    /**
     * 关闭loading
     */
    public void cancelLoading() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        // When no dialog is current, the call is skipped and nothing is dismissed.
        if (dialog != null)
            dialog.dismiss();
    }


}
