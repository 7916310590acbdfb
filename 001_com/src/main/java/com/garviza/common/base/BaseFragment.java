/*
 * Gives fragments the dependency lookup that BaseActivity uses and tracks Detachable presenters
 * fetched through getInstance, so onDestroyView detaches and then forgets them. Flags record
 * active, paused and destroyed state, and onPause dismisses the shared loading dialog. Rx
 * subscriptions collect in one CompositeDisposable.
 */
package com.garviza.common.base;

import android.app.Application;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.base.BaseHuaweiFragment;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.garviza.app.arch.mvp.Detachable;
import com.lanlevio.adapter.lemon.BaseCallbackView;
import com.lanlevio.adapter.lemon.DirectorApi;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends BaseHuaweiFragment implements BaseCallbackView{
    /**
     * True only between onResume and onPause.
     */
    protected boolean isFragmentActive = false;
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected boolean isDestroy = false;
    protected boolean isOnPause = false;

    public boolean isOnPause() {
        return isOnPause;
    }

    /**
     * Hands the view to the hosting screen, which sizes it for pads and folds.
     */
    public void setNeedUpdateWidthView(android.view.View view) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNeedUpdateWidthView(view);
        }
    }

    /**
     * After disposeAll, the composite stays disposed, and any Disposable added later is disposed
     * at once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        this.disposable.add(disposable);
    }

    public void disposeAll() {
        disposable.dispose();
    }

    /**
     * CompositeDisposable.remove also disposes the removed item, not just forgets it.
     */
    public void disposeOne(Disposable disposable) {
        this.disposable.remove(disposable);
    }

    List<Detachable> detachableList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        // isDestroy is set first. The list is cleared after detaching, so a recreated view only
        // detaches the presenters fetched for it.
        isDestroy = true;
        detachPresenters();
        super.onDestroyView();
    }

    public void detachPresenters() {
        if (detachableList.isEmpty()) {
            return;
        }
        for (Detachable presenter : detachableList) {
            presenter.detach();
        }
        detachableList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentActive = true;
        isOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentActive = false;
        isOnPause = true;
        // Any loading dialog still open is dismissed as the fragment pauses.
        cancelLoading();
    }

    /**
     * Unlike BaseActivity.getInstance, a Detachable result is registered here and detached in
     * onDestroyView.
     */
    public <T> T getInstance(Class<T> type) {
        Object instance = getDirector().getInstance(type);
        if (instance instanceof Detachable) {
            detachableList.add((Detachable) instance);
        }
        return (T) instance;
    }

    public DirectorApi getDirector(){
        return getComponents().getDirector();
    }

    @Override
    public AppDependencies getComponents() {
        // Falls back to VelravikApplication when the fragment is detached or the application does
        // not implement AppDependencies.
        if (getActivity() != null) {
            Application application = getActivity().getApplication();
            if (application instanceof AppDependencies) {
                return (AppDependencies) application;
            }
        }
        Log.e(TAG, "Application NOT implements Components interface.!!!!!!!!");
        return VelravikApplication.get();
    }

    public void onNetChanged(@NonNull NetType netType) {

    }

    @Override
    public void loading() {
        LoadingDialog loadingDialog = LoadingDialog.createDefault(getActivity());
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoading() {
        // Unlike the activity version, this runs on the calling thread and has no destroyed check.
        LoadingDialog loadingDialog = LoadingDialog.getDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
