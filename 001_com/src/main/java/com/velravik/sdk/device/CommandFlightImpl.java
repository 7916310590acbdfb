/*
 * Implements the flight command group by forwarding each call to a new RxHelper, together with the
 * command class that names the operation, the target device and the request, and returns the
 * Observable that RxHelper produces. The class keeps no state, so one instance can serve any
 * number of calls. Operations whose result is a plain BaseCmdResponse use the four-argument call
 * with a fresh response object, while flightStatus and getWayPoint pass only the type argument.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.flight.FlightCMD;
import com.velravik.sdk.device.service.cmd.flight.FlightControl;
import com.velravik.sdk.device.service.cmd.flight.FlightStatus;
import com.velravik.sdk.device.service.cmd.flight.GetWayPoint;
import com.velravik.sdk.device.service.cmd.flight.SetWayPoint;
import com.velravik.sdk.device.service.request.FlightCMDRequest;
import com.velravik.sdk.device.service.request.FlightControlRequest;
import com.velravik.sdk.device.service.request.FlightStatusRequest;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.request.SetWayPointRequest;
import com.velravik.sdk.device.service.response.FlightStatusResponse;
import com.velravik.sdk.device.service.response.GetWayPointResponse;
import com.velravik.sdk.device.util.RxHelper;

import io.reactivex.rxjava3.core.Observable;

class CommandFlightImpl implements Command.Flight {

    public CommandFlightImpl() {}

    @Override
    public Observable<BaseCmdResponse> flightCMD(CmdDeviceInfo deviceInfo, FlightCMDRequest request) {
        // Each call builds its own BaseCmdResponse, so no response object is shared between
        // commands.
        return new RxHelper<BaseCmdResponse>().call(FlightCMD.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<BaseCmdResponse> flightControl(CmdDeviceInfo deviceInfo, FlightControlRequest request) {
        return new RxHelper<BaseCmdResponse>().call(FlightControl.class, deviceInfo, request, new BaseCmdResponse());
    }

    @Override
    public Observable<FlightStatusResponse> flightStatus(CmdDeviceInfo deviceInfo, FlightStatusRequest request) {
        // No response instance is passed here; the result type comes only from the RxHelper type
        // parameter.
        return new RxHelper<FlightStatusResponse>().call(FlightStatus.class, deviceInfo, request);
    }

    @Override
    public Observable<GetWayPointResponse> getWayPoint(CmdDeviceInfo deviceInfo, GetWayPointRequest request) {
        return new RxHelper<GetWayPointResponse>().call(GetWayPoint.class, deviceInfo, request);
    }

    @Override
    public Observable<BaseCmdResponse> setWayPoint(CmdDeviceInfo deviceInfo, SetWayPointRequest request) {
        // Setting waypoints is an acknowledgement-style call, matching flightCMD and
        // flightControl.
        return new RxHelper<BaseCmdResponse>().call(SetWayPoint.class, deviceInfo, request, new BaseCmdResponse());
    }
}
