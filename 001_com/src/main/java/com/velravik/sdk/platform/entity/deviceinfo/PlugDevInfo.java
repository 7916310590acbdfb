/*
 * Holds one device's identifiers, display name and third-party cloud fields. The fields are public
 * and also have getters and setters, so code may read or write the same value through either path.
 * No method checks or relates the values, and every string starts null until set.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

/*
    插座设备信息，包括第三方云相关信息，
 */
public class PlugDevInfo {
    public String device_id;
    public String like_name;    //设备名称

    public String trd_cloud_devid;  //设备的trd_cloud_dev_id
    public String trd_cloud_role;   //角色
    public String trd_cloud_sn; //设备在第三方云里的sn
    public String trd_cloud_prod_id; //设备在第三方云里的prod_id
    public String trd_cloud_scope;  //设备在第三方云里的scope

    /**
     * Reachable only as a public field: it has no getter or setter, and toString does not print
     * it, so it defaults to false unless code writes the field directly.
     */
    public boolean is_full_house;
    /**
     * Any int is accepted; neither the setter nor the field limits it to particular values, and it
     * defaults to 0.
     */
    public int main_device; //是否是主设备

    public String getDevice_id() {
        return device_id;
    }

    public String getLike_name() {
        return like_name;
    }

    public int getMain_device() {
        return main_device;
    }

    public String getTrd_cloud_devid() {
        return trd_cloud_devid;
    }

    public String getTrd_cloud_prod_id() {
        return trd_cloud_prod_id;
    }

    public String getTrd_cloud_role() {
        return trd_cloud_role;
    }

    public String getTrd_cloud_scope() {
        return trd_cloud_scope;
    }

    public String getTrd_cloud_sn() {
        return trd_cloud_sn;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLike_name(String like_name) {
        this.like_name = like_name;
    }

    public void setMain_device(int main_device) {
        this.main_device = main_device;
    }

    public void setTrd_cloud_devid(String trd_cloud_devid) {
        this.trd_cloud_devid = trd_cloud_devid;
    }

    public void setTrd_cloud_prod_id(String trd_cloud_prod_id) {
        this.trd_cloud_prod_id = trd_cloud_prod_id;
    }

    public void setTrd_cloud_role(String trd_cloud_role) {
        this.trd_cloud_role = trd_cloud_role;
    }

    public void setTrd_cloud_scope(String trd_cloud_scope) {
        this.trd_cloud_scope = trd_cloud_scope;
    }

    public void setTrd_cloud_sn(String trd_cloud_sn) {
        this.trd_cloud_sn = trd_cloud_sn;
    }

    /**
     * Builds one line with the string fields wrapped in single quotes and main_device unquoted; a
     * null string prints as null inside the quotes, e.g. like_name='null'.
     */
    @Override public String toString() {
        return "PlugDevInfo{" +
                "device_id='" + device_id + '\'' +
                ", like_name='" + like_name + '\'' +
                ", trd_cloud_devid='" + trd_cloud_devid + '\'' +
                ", trd_cloud_role='" + trd_cloud_role + '\'' +
                ", trd_cloud_sn='" + trd_cloud_sn + '\'' +
                ", trd_cloud_prod_id='" + trd_cloud_prod_id + '\'' +
                ", trd_cloud_scope='" + trd_cloud_scope + '\'' +
                ", main_device=" + main_device +
                '}';
    }
}
