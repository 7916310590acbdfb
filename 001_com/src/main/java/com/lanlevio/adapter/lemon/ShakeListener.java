/*
 * Turns joystick direction events into commands for a PlayerFragment or a RockerListener, chosen
 * by constructor, with the fragment taking precedence. Each direction change is sent at once. It
 * is then repeated every 150 ms by an RxJava interval until stopRocker or onFinish disposes it.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.fenravio.libijkplayer.widget.RockerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ShakeListener implements RockerView.DirectionListener {
    
    public static String TAG="ShakeListener";

    /**
     * The RockerListener constructor stores its channel argument here.
     */
    public  int sensitivity;


    public PlayerFragment playerFragment;
    
    /**
     * Set on the first change and cleared only by stopRocker. While it is non-null, the next
     * change disposes the running interval.
     */
    public RockerView.Direction direction;

    public Disposable intervalSubscription = null;

    public ShakeListener(int sensitivity, PlayerFragment playerFragment) {
        this.sensitivity = sensitivity;

        this.playerFragment = playerFragment;
    }

    /** Listener that gets the repeated direction (onRockerMove) and the release (onToggle) instead of a PlayerFragment. */
    public RockerListener rockerListener;

    public ShakeListener(int channel, RockerListener rockerListener) {
        this.sensitivity = channel;
        this.rockerListener = rockerListener;
    }
    
    @Override
    public void onDirectionChanged(RockerView.Direction direction) {


        Log.w(TAG,"rockerview direction ="+direction);
        
        if(this.direction != null) {
            intervalSubscription.dispose();
        } else {
            this.direction = direction;
        }
        // Sends immediately, so the first command does not wait 150 ms for the interval.
        sendDirection(direction,"change");

        // Keeps at most one interval running at a time.
        if(intervalSubscription != null && !intervalSubscription.isDisposed()) {
            intervalSubscription.dispose();
        }
        // 按住摇杆时每150ms重复发送方向
        intervalSubscription = Observable.interval( 150,TimeUnit.MILLISECONDS  ).subscribe(interval ->{
            // interval emits 0, 1, 2 and so on, on RxJava's computation scheduler, so these
            // repeats reach the target off the main thread.
            sendIntervalDirection(direction, interval);
        } );

    }


    public final void sendDirection(RockerView.Direction direction,String tag) {
        Log.i(TAG,"sendDirection direction="+direction+" tag ="+tag);
        if(playerFragment != null) {
            // The fragment receives false here, while the listener path below receives true.
            playerFragment.controlDirection(direction,false);
        } else if (rockerListener != null) {
            rockerListener.onRockerMove(direction, true);
        } else {
            Log.e(TAG,"initRemoteControl, direction, player frag is null");
        }
    }
    
    private void sendIntervalDirection(RockerView.Direction direction,Long interval) throws Throwable {

        sendDirection(direction,"interval");
    }

    /**
     * Only the fragment is told to stop here. Direction is reset so the next change starts fresh.
     */
    public void stopRocker(){

        Log.w(TAG,"rockerview stop ");
        if(intervalSubscription != null && !intervalSubscription.isDisposed()) {
            intervalSubscription.dispose();
        }

        if(playerFragment != null) {
            playerFragment.stopDirection(false);
        }
        direction = null;
    }

    @Override
    public void onFinish() {
        Log.w(TAG,"rockerview onFinish ");
        if(playerFragment != null) {
            playerFragment.stopDirection(false);
        } else if (rockerListener != null) {
            rockerListener.onToggle(false);
        } else {
            Log.e(TAG,"initRemoteControl, onFinish, player frag is null");
        }
        if(intervalSubscription != null) {
            intervalSubscription.dispose();
        }
    }


    @Override
    public void onStart() {
        Log.w(TAG,"rockerview onStart =");

    }
}
