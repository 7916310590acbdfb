/*
 * Connects a curtain screen to the SDK's smart-curtain function of a device: syncCurtainState
 * reads the current track state, setAndSyncCurtainState sends a new one, and both deliver results
 * on the Android main thread to the attached view, cast to ICurtainView. The view sits in one
 * nullable field that callers attach with setView or the constructor and detach with unregister;
 * every callback checks it for null, so results arriving while detached are dropped. Result codes
 * passed back are 0 for success and -1 for failure. A successful set also stores the requested
 * track on the Device as CurtainExtendData.
 */
package com.velravik.video.curtain.presenter;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBasePresenter;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.curtain.CurtainExtendData;
import com.velravik.video.curtain.view.ICurtainView;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class CurtainPresenter implements IBasePresenter {
    /**
     * Log tag used only by printCurtainList.
     */
    private static final String TAG = "CURTAINTRACK";

    /**
     * Receiver of results; it is null while detached, so every callback checks it before the cast
     * to ICurtainView.
     */
    private IBaseView mView;

    /**
     * Leaves the view null, so results are discarded until setView is called.
     */
    public CurtainPresenter() {

    }


    public CurtainPresenter(IBaseView view) {
        setView(view);
    }

    public IBaseView getView() {
        return mView;
    }

    public void setView(IBaseView mView) {
        this.mView = mView;
    }


    /**
     * Detaching keeps pending subscriptions from calling into a view that has stopped; their
     * results are then ignored.
     */
    public void unregister() {
        setView(null);
    }


    /**
     * Only the first track of the returned list reaches the view; a null or empty list ends with
     * no callback at all. If the device lacks the curtain function, the exception is only printed
     * and the view hears nothing.
     */
    public void syncCurtainState(Device device) {
        try {
            Velravik
                    .get().getIotDeviceService().getSmartCurtainFunc(device)
                    .obtainCurtainState(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ObtainCurtainStateResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                ((ICurtainView) getView()).onGetCallback(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(ObtainCurtainStateResult obtainCurtainStateResult) {
                            List<CurtainTrack> list = obtainCurtainStateResult.getCurrentCurtainTrackList();
                            printCurtainList(list);
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            if (getView() != null) {
                                ((ICurtainView) getView()).updateCurtain(list.get(0));
                                ((ICurtainView) getView()).onGetCallback(0, "Get Success");
                            }
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    private void printCurtainList(List<CurtainTrack> list) {
        if (list == null) {
            return;
        }
        for (CurtainTrack track : list) {
            Log.d(TAG, "printCurtainList " + track);
        }
    }


    /**
     * Sends the given track's number, state and value. On a non-empty reply it shows the requested
     * track rather than the tracks in the reply, and reports success. Unlike syncCurtainState, a
     * missing curtain function is reported to the view as a failure.
     */
    public void setAndSyncCurtainState(final Device device, final CurtainTrack track) {
        try {
            Velravik.get().getIotDeviceService().getSmartCurtainFunc(device).controlCurtainState(0, track.getTrackNo(), track.getTrackState(), track.getTrackStateValue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlCurtainStateResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                ((ICurtainView) getView()).onSetCallback(-1, HQApplication.get().getString(R.string.set_fail));
                            }
                        }

                        @Override
                        public void onNext(ControlCurtainStateResult controlCurtainStateResult) {
                            List<CurtainTrack> list = controlCurtainStateResult.getCurrentCurtainTrackList();
                            printCurtainList(list);

                            if (list != null && list.size() != 0 && getView() != null) {
                                ((ICurtainView) getView()).updateCurtain(track);
                                ((ICurtainView) getView()).onSetCallback(0, HQApplication.get().getString(R.string.set_success));
                            }

                            // This runs even when the reply list is empty or the view is detached.
                            // The stored track makes the activity's next sync skip the device
                            // query.
                            device.setExtendData(new CurtainExtendData(track));
                        }
                    });
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
            if (getView() != null) {
                ((ICurtainView) getView()).onSetCallback(-1, HQApplication.get().getString(R.string.set_fail));
            }
        }
    }


    /**
     * Builds a track from plain values for setAndSyncCurtainState; nothing is checked here.
     */
    public CurtainTrack makeCurtainTrack(int trackNo, CurtainTrack.TrackState trackState, int trackStateValue) {
        CurtainTrack track = new CurtainTrack();
        track.setTrackNo(trackNo);
        track.setTrackState(trackState);
        track.setTrackStateValue(trackStateValue);

        return track;
    }
}
