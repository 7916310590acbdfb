/*
 * Sends pan/tilt commands for a device through the Velravik device SDK, turning a joystick
 * direction or a raw PTZ code into a PtzCtrlRequest for channel 1. ptz maps the direction using
 * the stored flipType, while ptz1 uses the orientation reported by the SPlayer passed to the
 * two-argument constructor. Both go through the static transformPTZ_AB so that the camera moves
 * the way the user pushed, even when the picture is flipped. Each request runs on the io scheduler
 * and reports back to the IPTZView on the main thread: ptzSuccess after a successful STOP, and
 * ptzBorder when the device fails with code 20181.
 */
package com.garviza.video.plugin.c314.ptz;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.widget.RockerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 操作云台
 */
public class PtzPresenter {
    private static final String TAG = "PtzPresenter";

    /**
     * Receives the ptzSuccess and ptzBorder callbacks; it may be null, and every callback checks
     * it before use.
     */
    private IPTZView mPtzView;

    /**
     * Player whose camera orientation ptz1 reads. Only the two-argument constructor sets it, and
     * ptz1 returns without sending anything while it is null.
     */
    private SPlayer sPlayer;
    /**
     * Picture orientation used by ptz. It defaults to UPRIGHT, so directions pass through
     * unchanged until setFlipType changes it.
     */
    FlipType flipType = FlipType.UPRIGHT;

    /**
     * Leaves sPlayer null, so a presenter built this way can drive ptz and ptzCrl, but ptz1 does
     * nothing.
     */
    public PtzPresenter(IPTZView ptzView) {
        mPtzView = ptzView;
    }

    public PtzPresenter(SPlayer sPlayer ,IPTZView ptzView) {
        this.sPlayer = sPlayer;
        mPtzView = ptzView;
    }

    public void setFlipType(FlipType flipType){
        this.flipType = flipType;
    }
    /**
     * Turns a joystick direction into a PTZ code for the current flipType and sends it to channel
     * 1 of the device. A null device returns before any request is built.
     */
    public void ptz(Device device, RockerView.Direction direction) {
        Log.d(TAG, "RockerView.Direction:" + direction);
        if (device == null) {
            return;
        }
        // Fallback for the default branch: a direction not listed below is sent as MOVE_RIGHT,
        // without any flip transform.
        PTZ ptz = PTZ.MOVE_RIGHT;
        switch (direction) {
            case DIRECTION_DOWN:
                ptz = transformPTZ_AB(PTZ.MOVE_DOWN, flipType);
                break;
            case DIRECTION_UP:
                ptz = transformPTZ_AB(PTZ.MOVE_UP, flipType);
                break;
            case DIRECTION_RIGHT:
                ptz = transformPTZ_AB(PTZ.MOVE_RIGHT, flipType);
                break;
            case DIRECTION_LEFT:
                ptz = transformPTZ_AB(PTZ.MOVE_LEFT, flipType);
                break;
            // CENTER means the joystick was released, so the camera is told to STOP; no transform
            // applies because a stop has no direction.
            case DIRECTION_CENTER:
                ptz = PTZ.STOP;
                break;
            default:
                break;
        }
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptz);
        // Final copy so that the anonymous subscriber can check which code was actually sent.
        final PTZ finalPtz = ptz;
        // The command runs on the io scheduler and both callbacks run on the Android main thread,
        // so they may touch the UI. The subscription is not kept, so it cannot be cancelled from
        // here.
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse aVoid) {
                        Log.d(TAG, "ptzCtrl is success");
                        // Only a successful STOP is reported, so the view hears once when a
                        // gesture ends, not once for every move command.
                        if (mPtzView != null && finalPtz == PTZ.STOP) {
                            mPtzView.ptzSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "ptzControlAndPosition " + throwable.getMessage());
                        // Failures arrive as a thrown BaseCmdResponse. Only code 20181 is passed
                        // on, to ptzBorder, the limit-reached callback; any other error is only
                        // logged.
                        if (throwable instanceof BaseCmdResponse && ((BaseCmdResponse) throwable).getCode() == 20181 && mPtzView != null) {
                            mPtzView.ptzBorder();
                        }
                    }
                });
    }

    /**
     * 按播放器的画面方向转换方向后控制云台
     */
    public void ptz1(Device device, RockerView.Direction direction) {
        // Same flow as ptz, but each direction is transformed with
        // sPlayer.getmCameraOrientation(), read at the time of the call, so it follows the
        // player's current orientation instead of the stored flipType. Both sPlayer and device
        // must be non-null.
        if (sPlayer == null || device == null) return;
        PTZ ptz = PTZ.MOVE_RIGHT;
        switch (direction) {
            case DIRECTION_DOWN:
                ptz = transformPTZ_AB(PTZ.MOVE_DOWN, sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_UP:
                ptz = transformPTZ_AB(PTZ.MOVE_UP, sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_RIGHT:
                ptz = transformPTZ_AB(PTZ.MOVE_RIGHT, sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_LEFT:
                ptz = transformPTZ_AB(PTZ.MOVE_LEFT, sPlayer.getmCameraOrientation());
                break;
            case DIRECTION_CENTER:
                ptz = PTZ.STOP;
                break;
            default:
                break;
        }
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptz);
        final PTZ finalPtz = ptz;
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse aVoid) {
                        if (mPtzView != null && finalPtz == PTZ.STOP) {
                            mPtzView.ptzSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike ptz, this path also handles code 20182 and does not read flipType
                        // at any point.
                        LogUtil.d("registerPanorama", "ptzControlAndPosition " + throwable.getMessage());
                        if (throwable instanceof BaseCmdResponse) {
                            int code = ((BaseCmdResponse) throwable).getCode();
                            if (code == 20181) {
                                if (mPtzView != null) {
                                    mPtzView.ptzBorder();
                                }
                            } else if (code == 20182) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                    }
                });
    }

    /**
     * Maps a screen direction to a motor direction for a flip. HORIZONTAL swaps the left and right
     * parts, VERTICAL swaps up and down, and TURN180 swaps both. For example, MOVE_UPLEFT becomes
     * MOVE_DOWNRIGHT under TURN180, and MOVE_UP stays MOVE_UP under HORIZONTAL because it has no
     * horizontal part. UPRIGHT, a null flip, STOP and any unlisted code return src unchanged.
     */
    public static PTZ transformPTZ_AB(PTZ src, FlipType verFlip) {
        PTZ dst = src;
        if (verFlip == FlipType.UPRIGHT) {
            // 正常视频
        } else if (verFlip == FlipType.HORIZONTAL) {//水平翻转
            if (src == PTZ.MOVE_LEFT) {
                dst = PTZ.MOVE_RIGHT;
            } else if (src == PTZ.MOVE_RIGHT) {
                dst = PTZ.MOVE_LEFT;
            } else if (src == PTZ.MOVE_DOWNRIGHT) {
                dst = PTZ.MOVE_DOWNLEFT;
            } else if (src == PTZ.MOVE_DOWNLEFT) {
                dst = PTZ.MOVE_DOWNRIGHT;
            } else if (src == PTZ.MOVE_UPRIGHT) {
                dst = PTZ.MOVE_UPLEFT;
            } else if (src == PTZ.MOVE_UPLEFT) {
                dst = PTZ.MOVE_UPRIGHT;
            }
        } else if (verFlip == FlipType.VERTICAL) {//垂直翻转
            if (src == PTZ.MOVE_UP) {
                dst = PTZ.MOVE_DOWN;
            } else if (src == PTZ.MOVE_DOWN) {
                dst = PTZ.MOVE_UP;
            } else if (src == PTZ.MOVE_DOWNRIGHT) {
                dst = PTZ.MOVE_UPRIGHT;
            } else if (src == PTZ.MOVE_DOWNLEFT) {
                dst = PTZ.MOVE_UPLEFT;
            } else if (src == PTZ.MOVE_UPRIGHT) {
                dst = PTZ.MOVE_DOWNRIGHT;
            } else if (src == PTZ.MOVE_UPLEFT) {
                dst = PTZ.MOVE_DOWNLEFT;
            }
        } else if (verFlip == FlipType.TURN180) {//旋转180
            if (src == PTZ.MOVE_LEFT) {
                dst = PTZ.MOVE_RIGHT;
            } else if (src == PTZ.MOVE_RIGHT) {
                dst = PTZ.MOVE_LEFT;
            } else if (src == PTZ.MOVE_UP) {
                dst = PTZ.MOVE_DOWN;
            } else if (src == PTZ.MOVE_DOWN) {
                dst = PTZ.MOVE_UP;
            } else if (src == PTZ.MOVE_DOWNRIGHT) {
                dst = PTZ.MOVE_UPLEFT;
            } else if (src == PTZ.MOVE_DOWNLEFT) {
                dst = PTZ.MOVE_UPRIGHT;
            } else if (src == PTZ.MOVE_UPRIGHT) {
                dst = PTZ.MOVE_DOWNLEFT;
            } else if (src == PTZ.MOVE_UPLEFT) {
                dst = PTZ.MOVE_DOWNRIGHT;
            }
        }
        return dst;
    }

    /**
     * Sends the given PTZ code exactly as passed, with no flip transform. device must be non-null,
     * since getCmdDeviceInfo is called on it directly.
     */
    public void ptzCrl(Device device, PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptz);
        Velravik.get().getDeviceSdk().command().ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse aVoid) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof BaseCmdResponse && ((BaseCmdResponse) throwable).getCode() == 20181 && mPtzView != null) {
                            mPtzView.ptzBorder();
                        }
                    }
                });
    }
}
