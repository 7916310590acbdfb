/*
 * Builds a GetPosInfo request: the constructor copies each LocationBaseInfo's location and IP
 * address into a new AddressInfo, keeping list order, and stores the address type's string form.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPosInfoRequest extends V5BaseRequest {

    private Body body;

    public GetPosInfoRequest(int clientType, AddressType addressType, List<LocationBaseInfo> infos) {
        super("GetPosInfo", clientType);
        body = new Body();
        List<AddressInfo> infoList = new ArrayList<>();
        // An empty list yields an empty address_info; a null list throws NullPointerException from
        // the for-each.
        for (LocationBaseInfo info : infos) {
            AddressInfo addressInfo = new AddressInfo(info.getLocation(), info.getIpAddress());
            infoList.add(addressInfo);
        }
        // getAddress turns the AddressType into the string the body holds.
        body.address_type = addressType.getAddress();
        body.address_info = infoList;
    }

    public class Body {
        public String address_type;
        public List<AddressInfo> address_info;

        private Body() {}
    }

    public class AddressInfo {
        public String location;
        public String ipaddr;

        public AddressInfo(String location, String ipaddr) {
            this.location = location;
            this.ipaddr = ipaddr;
        }
    }
}
