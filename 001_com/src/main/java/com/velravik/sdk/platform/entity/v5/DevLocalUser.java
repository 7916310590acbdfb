/*
 * Holds a remark record linking a local user name to a platform user name, with a note, and can be
 * serialized and sorted. Identity rests on localName alone: equals, hashCode and compareTo all
 * read only that field. Two records with the same localName are therefore equal even when their
 * platform names or notes differ.
 */
package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

/**
 *用户好友备注信息
 */
public class DevLocalUser  implements Serializable,  Comparable<DevLocalUser>{
    String localName; //本地用户名
    String danaName; //平台用户名
    String desc;  //备注信息

    public String getDanaName() {
        return danaName;
    }

    public String getDesc() {
        return desc;
    }

    public String getLocalName() {
        return localName;
    }

    public void setDanaName(String danaName) {
        this.danaName = danaName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    /**
     * Two records whose localName is null count as equal, which matches hashCode returning 0 for
     * them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DevLocalUser user = (DevLocalUser) o;

        return localName != null ? localName.equals(user.localName) : user.localName == null;

    }

    @Override
    public int hashCode() {
        return localName != null ? localName.hashCode() : 0;
    }

    /**
     * Orders by localName and puts null names last: ("a" vs null) gives -1 and (null vs "a") gives
     * 1. A null argument also gives -1, placing this record first.
     */
    @Override
    public int compareTo(DevLocalUser lu) {
        if(lu==null){
            return -1;
        }else {
            if(localName ==null){
                if(lu.getLocalName()==null){
                    return 0;
                }else{
                    return 1;
                }
            }else{
                if(lu.getLocalName() == null){
                    return -1;
                }else{
                    return localName.compareTo(lu.getLocalName());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "LocalUser{" +
                "localName='" + localName + '\'' +
                ", danaName='" + danaName + '\'' +
                ", user_desc=" + desc +
                '}';
    }
}
