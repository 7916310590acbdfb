/*
 * Implements the smart-home command group covering sensor pairing, sensor listing and status,
 * sensor naming, events and event links. Every method follows one pattern: create a new RxHelper
 * for the expected response type and pass it the command class that selects the operation, the
 * target device and the request. The class has no fields, so methods can run concurrently and in
 * any order. Where the result type is BaseCmdResponse, the four-argument call is used with a fresh
 * response object; the typed responses rely on the type parameter alone.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.smarthome.DelEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.DelPair;
import com.velravik.sdk.device.service.cmd.smarthome.GetEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.GetSensorStatus;
import com.velravik.sdk.device.service.cmd.smarthome.ListEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.ListSensor;
import com.velravik.sdk.device.service.cmd.smarthome.MakePair;
import com.velravik.sdk.device.service.cmd.smarthome.SetEvent;
import com.velravik.sdk.device.service.cmd.smarthome.SetEventLink;
import com.velravik.sdk.device.service.cmd.smarthome.SetSensorName;
import com.velravik.sdk.device.service.request.DelEventLinkRequest;
import com.velravik.sdk.device.service.request.DelPairRequest;
import com.velravik.sdk.device.service.request.GetEventLinkRequest;
import com.velravik.sdk.device.service.request.GetSensorStatusRequest;
import com.velravik.sdk.device.service.request.ListEventLinkRequest;
import com.velravik.sdk.device.service.request.ListSensorRequest;
import com.velravik.sdk.device.service.request.MakePairRequest;
import com.velravik.sdk.device.service.request.SetEventLinkRequest;
import com.velravik.sdk.device.service.request.SetEventRequest;
import com.velravik.sdk.device.service.request.SetSensorNameRequest;
import com.velravik.sdk.device.service.response.GetEventLinkResponse;
import com.velravik.sdk.device.service.response.GetSensorStatusResponse;
import com.velravik.sdk.device.service.response.ListEventLinkResponse;
import com.velravik.sdk.device.service.response.ListSensorResponse;
import com.velravik.sdk.device.service.response.SetEventLinkResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

class CommandSmartHomeImpl implements Command.SmartHome {

    public CommandSmartHomeImpl() {}

    @Override
    public Observable<BaseCmdResponse> delEventLink(CmdDeviceInfo deviceInfo, DelEventLinkRequest request) {
        // Deleting an event link only yields the base response, unlike setEventLink, which has a
        // typed result.
        return new RxHelper<BaseCmdResponse>().call(DelEventLink.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> delPair(CmdDeviceInfo deviceInfo, DelPairRequest request) {
        // Removing a pairing mirrors makePair and also uses a new BaseCmdResponse per call.
        return new RxHelper<BaseCmdResponse>().call(DelPair.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<GetEventLinkResponse> getEventLink(CmdDeviceInfo deviceInfo, GetEventLinkRequest request) {
        // Reading one event link uses the three-argument call because GetEventLinkResponse carries
        // its own type.
        return new RxHelper<GetEventLinkResponse>().call(GetEventLink.class, deviceInfo, request);
    }

    @Override
    public Observable<GetSensorStatusResponse> getSensorStatus(CmdDeviceInfo deviceInfo, GetSensorStatusRequest request) {
        return new RxHelper<GetSensorStatusResponse>().call(GetSensorStatus.class, deviceInfo, request);
    }

    @Override
    public Observable<ListEventLinkResponse> listEventLink(CmdDeviceInfo deviceInfo, ListEventLinkRequest request) {
        // Lists all event links; getEventLink reads a single one.
        return new RxHelper<ListEventLinkResponse>().call(ListEventLink.class, deviceInfo, request);
    }

    @Override
    public Observable<ListSensorResponse> listSensor(CmdDeviceInfo deviceInfo, ListSensorRequest request) {
        // ListSensor is the read-side counterpart of makePair and delPair, returning a typed list
        // response.
        return new RxHelper<ListSensorResponse>().call(ListSensor.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> makePair(CmdDeviceInfo deviceInfo, MakePairRequest request) {
        // Pairing reports its outcome only through the base response, so a fresh instance is
        // passed.
        return new RxHelper<BaseCmdResponse>().call(MakePair.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> setEvent(CmdDeviceInfo deviceInfo, SetEventRequest request) {
        return new RxHelper<BaseCmdResponse>().call(SetEvent.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<SetEventLinkResponse> setEventLink(CmdDeviceInfo deviceInfo, SetEventLinkRequest request) {
        // The only setter in this group with a typed response, so no BaseCmdResponse instance is
        // supplied.
        return new RxHelper<SetEventLinkResponse>().call(SetEventLink.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setSensorName(CmdDeviceInfo deviceInfo, SetSensorNameRequest request) {
        // Renaming a sensor uses the same four-argument form as the other base-response commands.
        return new RxHelper<BaseCmdResponse>().call(SetSensorName.class, deviceInfo, request, new BaseCmdResponse());
    }
}
