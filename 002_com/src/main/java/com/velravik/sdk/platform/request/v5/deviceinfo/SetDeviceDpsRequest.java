/*
 * Builds a generic "SetDeviceDps" request in which the caller supplies the data-point key, type
 * and value for either one entry or two.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDeviceDpsRequest extends V5BaseRequest {


  Body body;



  public SetDeviceDpsRequest(int reqid, String device_id, String key,int type,Object value) {
    super("SetDeviceDps", reqid);
    body = new Body();
    body.device_id = device_id;
    Dps dps= new Dps();
    dps.type = type;
    // value is an Object stored as given, so how it appears on the wire depends on its runtime
    // type when the request is serialized.
    dps.value = value ;
    body.dps.put(key,dps);
  }

  public SetDeviceDpsRequest(int reqid, String device_id, String key1,int type1,Object value1, String key2, int type2, Object value2) {
    super("SetDeviceDps", reqid);
    body = new Body();
    body.device_id = device_id;
    Dps dps1= new Dps();
    dps1.type = type1;
    dps1.value = value1 ;
    Dps dps2= new Dps();
    dps2.type = type2;
    dps2.value = value2 ;
    // Both entries go into a HashMap, so if key1 equals key2 the second replaces the first and
    // only one entry is sent.
    body.dps.put(key1,dps1);
    body.dps.put(key2,dps2);
  }



  public class Body{
    public String device_id;
    public Map<String, Dps> dps = new HashMap<>();

  }
  public   class  Dps{
    public int type ;
    public   Object  value ;

  }


}
