/*
 * Drives a smart socket or smart switch screen. It reads the device from DeviceCache, picks the
 * socket path or the switch path by the device's first product type, and gets data from model
 * Observables or SDK device functions. Results are delivered on the Android main thread to a view
 * held through a weak reference. The cached Device's extend data is shared state: loadPowerStatus
 * and the control methods read it, and the error fallback in loadSubItems overwrites it. Every
 * view call goes through getView, which throws once the view is collected, so each handler stops
 * its remaining view updates at that point.
 */
package com.velravik.video.socket.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraintUtil;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.socket.model.SocketModel;
import com.velravik.video.socket.view.SocketView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SocketPresenterImpl implements SocketPresenter {

  /**
   * Source of the Observables for product config, sub item statuses and the device itself; each
   * one is observed on the main thread before it reaches the view.
   */
  SocketModel  model;
  /**
   * Held weakly so this presenter does not keep the view alive; read it only through getView.
   */
  WeakReference<SocketView> view;

  public SocketPresenterImpl(SocketModel model, SocketView view) {
    this.model = model;
    this.view = new WeakReference<SocketView>(view);
  }

  /**
   * Reports the first product type of the cached device, and does nothing if the device is not
   * cached or has no product types.
   */
  public void loadProductType(String deviceId){
    Device device = DeviceCache.getInstance().getDevice(deviceId);
    if (device==null || device.getProductTypes() == null || device.getProductTypes().isEmpty()){
      return;
    }
    try {
      getView().onGetProductType(device.getProductTypes().get(0));
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only SMART_SOCKET takes the socket path; every other product type is treated as a switch.
   */
  @Override public void loadPage(String deviceId) {
    Device device = DeviceCache.getInstance().getDevice(deviceId);
    ProductType productType = getProductType(deviceId);
    if (device==null||productType==null) {
      return;
    }
    if (productType==ProductType.SMART_SOCKET) {
      loadSocketPage(deviceId);
    }else{
      loadSwitchPage(deviceId);
    }
  }

  /**
   * Shows loading first, and each terminal callback hides it again; the number of switches in the
   * product config chooses between the single and the multi item layout.
   */
  private void loadSwitchPage(String deviceId) {
    try {
      getView().showLoading();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    model.getSwitchProductConfig(deviceId)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<SwitchProductConfig>() {
      @Override public void onComplete() {
        try {
          getView().hideLoading();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Throwable e) {
        try {
          getView().hideLoading();
          getView().onError(e.getMessage());
        } catch (IllegalAccessException e1) {
          e1.printStackTrace();
        }
      }

      @Override public void onNext(SwitchProductConfig switchProductConfig) {
        try {
          getView().hideLoading();
          // A switch_number of 0 or 1 gives the single layout; 3 gives the many layout.
          if (switchProductConfig.switch_number <= 1) {
            getView().showSingleItemView();
          } else {
            getView().showManyItemView();
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Same flow as loadSwitchPage, but the layout depends on the total outlet count from the socket
   * product config.
   */
  private void loadSocketPage(String deviceId) {
    try {
      getView().showLoading();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    model.getSocketProductConfig(deviceId)
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<SocketProductConfig>() {
      @Override public void onComplete() {
        try {
          getView().hideLoading();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Throwable e) {
        try {
          getView().hideLoading();
          getView().onError(e.getMessage());
        } catch (IllegalAccessException e1) {
          e1.printStackTrace();
        }
      }

      @Override public void onNext(SocketProductConfig socketProductConfig) {
        try {
          getView().hideLoading();
          // Jacks and USB ports are counted together: jackNum 1 with usbNum 0 sums to 1 and gives
          // the single layout, while jackNum 1 with usbNum 2 sums to 3 and gives the many layout.
          if (socketProductConfig.jackNum + socketProductConfig.usbNum <= 1){
            getView().showSingleItemView();
          }else{
            getView().showManyItemView();
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    });

  }

  /**
   * Throws instead of returning null, so the catch in each caller skips every later view call in
   * that block rather than failing with a null dereference.
   */
  private SocketView getView() throws IllegalAccessException {
    if (view.get() == null) {
      throw new IllegalAccessException("socket view is recycled!");
    }
    return view.get();
  }

  /**
   * Loads the per item power statuses, then reports the derived chief status and the item ids to
   * the view. The product type chooses between the socket source and the switch source.
   */
  public void loadSubItems(final String deviceId) {
    try {
      final ProductType productType = getProductType(deviceId);
      if (productType==null){
        return;
      }

      // This is inside the outer try, so if the view is already gone nothing is subscribed.
      getView().showLoading();

      Observable<List<PowerStatus>> observable;
      if (productType==ProductType.SMART_SOCKET){
        observable = model.getSocketSubItems(deviceId);
      }else{
        observable = model.getSwitchSubItems(deviceId);
      }

      observable
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableObserver<List<PowerStatus>>() {
        @Override public void onComplete() {
          try {
            getView().hideLoading();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }

        // On failure the screen falls back to one item, id 1, switched OFF. The same OFF state is
        // written into the cached device's extend data, so later loadPowerStatus and
        // controlPowerStatus calls read it.
        @Override public void onError(Throwable e) {
          try {
            getView().hideLoading();
          } catch (IllegalAccessException e1) {
            e1.printStackTrace();
          }
          // fall back to a single sub item that is switched off
          List<Integer> subItemIds = new ArrayList<Integer>();
          subItemIds.add(1);
          PowerStatus offStatus = PowerStatus.OFF;
          List<PowerStatus> powerStatuses = new ArrayList<PowerStatus>();
          powerStatuses.add(offStatus);

          Device device = DeviceCache.getInstance().getDevice(deviceId);
          if (device != null) {
            // Here only SMART_SWITCH gets switch extend data, and any other type gets socket
            // extend data, whereas the other branches in this class test for SMART_SOCKET.
            if (productType == ProductType.SMART_SWITCH) {
              SwitchExtendData switchExtendData;
              // Existing extend data is reused only if it is already the matching subclass;
              // otherwise it is replaced by a new instance, which drops whatever extend data was
              // there.
              if (device.getExtendData() == null || !(device.getExtendData() instanceof SwitchExtendData)) {
                switchExtendData = new SwitchExtendData();
              } else {
                switchExtendData = (SwitchExtendData) device.getExtendData();
              }
              switchExtendData.setChiefPowerStatus(PowerStatus.OFF);
              switchExtendData.setItemsPowerStatuses(powerStatuses);
              device.setExtendData(switchExtendData);
            } else {
              SocketExtendData socketExtendData;
              if (device.getExtendData() == null || !(device.getExtendData() instanceof SocketExtendData)) {
                socketExtendData = new SocketExtendData();
              } else {
                socketExtendData = (SocketExtendData) device.getExtendData();
              }
              socketExtendData.setChiefPowerStatus(PowerStatus.OFF);
              socketExtendData.setItemsPowerStatuses(powerStatuses);
              device.setExtendData(socketExtendData);
            }
          }

          try {
            onGetMainStatus(getView(),powerStatuses);
            getView().onGetSubItemPowerStatus(subItemIds);
            getView().hideLoading();
          } catch (IllegalAccessException e1) {
            e1.printStackTrace();
          }
        }

        // Item ids are 1-based positions in the returned list: three statuses give ids [1, 2, 3],
        // and an empty list gives no ids and a chief status of OFF.
        @Override public void onNext(List<PowerStatus> powerStatuses) {
          List<Integer> subItemIds = new ArrayList<Integer>();
          for (int i = 0; i < powerStatuses.size(); i++) {
            subItemIds.add(i + 1);
          }
          try {
            onGetMainStatus(getView(),powerStatuses);
            getView().onGetSubItemPowerStatus(subItemIds);
            getView().hideLoading();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      });
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the alias as the title, or the device id when the alias is null or empty; because onError
   * is empty, a failed lookup leaves the title unchanged.
   */
  public void loadTitle(String deviceId) {
    model.getDevice(deviceId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<Device>() {
      @Override public void onNext(Device device) {
        String alias = device.getAlias();
        if (TextUtils.isEmpty(alias)) {
          alias = device.getDeviceId();
        }
        try {
          getView().showTitle(alias);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }

      @Override public void onComplete() {

      }

      @Override public void onError(Throwable e) {

      }
    });
  }

  /**
   * The online type is reported whenever the device is cached, but a power status is reported only
   * when the device is ONLINE. For a socket the chief status is derived from the item statuses;
   * for a switch the stored chief status is passed on as it is.
   */
  @Override public void loadPowerStatus(String deviceId) {
    try {
      Device device = DeviceCache.getInstance().getDevice(deviceId);
      if (device != null) {
        OnlineType onlineType = device.getOnlineType();
        getView().onGetOnlineType(onlineType);
        if (onlineType == OnlineType.ONLINE) {
          DeviceExtendData deviceExtendData = device.getExtendData();
          ProductType productType = getProductType(deviceId);
          if (productType != null) {
            if (productType == ProductType.SMART_SOCKET) {
              if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
                SocketExtendData socketExtendData = (SocketExtendData) deviceExtendData;
                onGetMainStatus(getView(), socketExtendData.getItemsPowerStatuses());
              }
            } else {//switch
              if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
                SwitchExtendData switchExtendData = (SwitchExtendData) deviceExtendData;
                PowerStatus chiefStatus = switchExtendData.getChiefPowerStatus();
                getView().onGetChiefPowerStatus(chiefStatus);
              }
            }
          }
        }
      }
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Loading is shown before any check, so every early exit below and in the control methods must
   * hide it again.
   */
  public void controlPowerStatus(String deviceId){
      try {
        getView().showLoading();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      final ProductType productType = getProductType(deviceId);
      if (productType==null){
        hideViewLoading();
        return;
      }
      // The device may be null here; both control methods check for that and hide the loading.
      Device device = DeviceCache.getInstance().getDevice(deviceId);
      if (productType==ProductType.SMART_SOCKET) {
        controlSocketPower(device);
      }else{
        controlSwitchPower(device);
      }
  }

  /**
   * Sends the opposite of the current state to the switch, using the cached SwitchExtendData to
   * decide what to toggle.
   */
  private void controlSwitchPower(Device device) {
    if (device == null || device.getExtendData() == null || !(device.getExtendData() instanceof SwitchExtendData)) {
      hideViewLoading();
      return;
    }
    SwitchExtendData switchExtendData = (SwitchExtendData) device.getExtendData();
    PowerStatus nextPowerStatus = null;
    // With zero items or several items the chief status is flipped; with exactly one item that
    // item's status is flipped. For example, chief ON with items [ON, OFF] sends OFF, and a single
    // item [OFF] sends ON.
    if (switchExtendData.getItemsPowerStatuses() == null || switchExtendData.getItemsPowerStatuses()
        .isEmpty() || switchExtendData.getItemsPowerStatuses().size() > 1) {//1.集体开关
      nextPowerStatus = switchExtendData.getChiefPowerStatus() == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
    } else if (switchExtendData.getItemsPowerStatuses().size() == 1) {//2.单个开关
      nextPowerStatus = switchExtendData.getItemsPowerStatuses().get(0) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
    }

    Observable<ControlSwitchPowerResult> controlSwitchPowerResultObservable =
        Velravik.get().getIotDeviceService().getSmartSwitchFunc(device)
            .controlSwitchPower(8732, 0, nextPowerStatus);
    controlSwitchPowerResultObservable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<ControlSwitchPowerResult>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            try {
              getView().hideLoading();
            } catch (IllegalAccessException e1) {
              e1.printStackTrace();
            }
          }

          // The chief indicator is recomputed from the statuses returned by the device, not from
          // the cache.
          @Override public void onNext(ControlSwitchPowerResult controlSwitchPowerResult) {
            try {
              getView().hideLoading();
              onGetMainStatus(getView(),controlSwitchPowerResult.getSubItemsStatus());
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Hides the loading indicator on the early return paths where no Observable was subscribed.
   */
  private void hideViewLoading() {
    try {
      getView().hideLoading();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Reduces the item statuses to a single chief status: ON if any item is ON, otherwise OFF. For
   * example, [OFF, ON, OFF] stops at index 1 and gives ON, and an empty list gives OFF. A null
   * list throws a NullPointerException at size().
   */
  private void onGetMainStatus(SocketView socketView,List<PowerStatus> subItemsStatus) {
    //1.若有一个开着，总开关开
    //2.都关闭，总开关关
    PowerStatus mainStatus = PowerStatus.OFF;
    for (int i = 0; i < subItemsStatus.size(); i++) {
      if (subItemsStatus.get(i) == PowerStatus.ON) {
        mainStatus = PowerStatus.ON;
        break;
      }
    }
    socketView.onGetChiefPowerStatus(mainStatus);
  }

  /**
   * A device with one jack toggles item 1 from that item's own status. Any other jack count
   * toggles the chief status and sends item id 0.
   */
  private void controlSocketPower(final Device device){
    if (device == null){
      hideViewLoading();
      return;
    }
    DeviceExtendData deviceExtendData = device.getExtendData();
    if (deviceExtendData == null || !(deviceExtendData instanceof SocketExtendData)){
      hideViewLoading();
      return;
    }
    SocketExtendData socketExtendData = (SocketExtendData) deviceExtendData;
    PowerStatus nextStatus;
    int socketItemId;
    // With jackCount 1 and item 0 ON, OFF is sent for item 1. With jackCount 4 and chief OFF, ON
    // is sent for item 0.
    if (socketExtendData.getJackCount() == 1){//单孔
      //执行单插座开关
      nextStatus = socketExtendData.getItemsPowerStatuses().get(0) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
      socketItemId = 1;
    }else{//多插座
      //执行集体开关
      nextStatus = socketExtendData.getChiefPowerStatus() == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
      socketItemId = 0;
    }
    Observable<ControlSocketPowerResult> controlSocketPowerResultObservable = null;

    try {
      // Getting the socket function or building the command can throw NotSupportFuncException; the
      // catch below hides the loading and passes the message to the view.
      controlSocketPowerResultObservable =
          Velravik.get().getIotDeviceService().getSmartSocketFunc(device)
              .controlSocketPower(1982, socketItemId, nextStatus);
      controlSocketPowerResultObservable.observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableObserver<ControlSocketPowerResult>() {
            @Override public void onComplete() {
              try {
                getView().hideLoading();
              } catch (IllegalAccessException e) {
                e.printStackTrace();
              }
            }

            @Override public void onError(Throwable e) {
              try {
                getView().onError(e.getMessage());
                getView().hideLoading();
              } catch (IllegalAccessException e1)
              {
                e1.printStackTrace();
              }
            }

            // The chief status is read from the cached device's extend data rather than from the
            // result, and the cast assumes that data is still SocketExtendData. The ids count the
            // result's items: two statuses give [1, 2].
            @Override public void onNext(ControlSocketPowerResult controlSocketPowerResult) {
              try {
                SocketExtendData socketExtendData1 = (SocketExtendData) device.getExtendData();
                onGetMainStatus(getView(),socketExtendData1.getItemsPowerStatuses());
                List<Integer> subItemsId = new ArrayList<Integer>();
                for (int i = 1; i <= controlSocketPowerResult.getSubItemsStatus().size(); i++){
                  subItemsId.add(i);
                }
                getView().onGetSubItemPowerStatus(subItemsId);
                getView().hideLoading();
              } catch (IllegalAccessException e) {
                e.printStackTrace();
              }
            }
          });
    } catch (NotSupportFuncException e) {
      e.printStackTrace();
      try {
        getView().hideLoading();
        getView().onError(e.getMessage());
      } catch (IllegalAccessException e1) {
        e1.printStackTrace();
      }
    }
  }

  /**
   * Looks up the device's supported commands for the function class that matches its product type,
   * then tells the view whether the definite-time command is among them. Errors are ignored, so on
   * failure the view gets no answer.
   */
  public void checkSupportTimeTask(String deviceId){
    final ProductType productType = getProductType(deviceId);
    if (productType==null){
      return;
    }
    Class clazz;
    final SupportControlCmd cmd;
    if (productType==ProductType.SMART_SOCKET){
      clazz = SmartSocketFunc.class;
      cmd = SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME;
    }else{
      clazz = SmartSwitchFunc.class;
      cmd = SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME;
    }
    Observable<HashMap<SupportControlCmd,IotDeviceConstraint>> constraint_observable =
        IotDeviceConstraintUtil.getIotDeviceConstranintByFunc(deviceId, clazz);
    constraint_observable.observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new DisposableObserver<HashMap<SupportControlCmd,IotDeviceConstraint>>() {
                           @Override public void onComplete() {

                           }

                           @Override public void onError(Throwable e) {

                           }

                           @Override public void onNext(
                               HashMap<SupportControlCmd,IotDeviceConstraint> supportControlCmdIotDeviceConstraintHashMap) {
                             try {
                               // Only the presence of the key is checked; the constraint value
                               // stored under it is not inspected.
                               if (supportControlCmdIotDeviceConstraintHashMap.containsKey(cmd)){
                                 getView().supportTimeTask(true);
                               }else{
                                 getView().supportTimeTask(false);
                               }
                             } catch (IllegalAccessException e) {
                               e.printStackTrace();
                             }
                           }
                         });
  }

  /**
   * Returns the first listed product type, or null when the device is not cached or its list is
   * null or empty; every caller returns early on null.
   */
  private ProductType getProductType(String deviceId){
    Device device = DeviceCache.getInstance().getDevice(deviceId);
    if (device==null||device.getProductTypes() == null || device.getProductTypes().isEmpty()){
      return null;
    }
    return device.getProductTypes().get(0);
  }

  /**
   * Ownership is decided by DeviceHelper.isMyDevice; nothing is sent to the view when the device
   * is not cached.
   */
  public void loadDeviceOwner(String deviceId){
    Device device = DeviceCache.getInstance().getDevice(deviceId);
    if (device==null){
      return;
    }
    boolean isMine = DeviceHelper.isMyDevice(device);
    try {
      getView().onGetDeviceIsMine(isMine);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
}
