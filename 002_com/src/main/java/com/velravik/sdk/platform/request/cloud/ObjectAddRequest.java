/*
 * Builds an ObjectAdd command by reading directory id, name, type, size and suffix from a
 * FileObject and adding the cloud object name, site URL and site path the caller supplies.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

public class ObjectAddRequest extends V3BaseRequest {
    public Body body;

    public ObjectAddRequest(int seq, FileObject fileObject, String cloud_object_name,
                            String site_url, String site_path) {
        super("ObjectAdd", seq);
        this.body = new Body();
        // A null fileObject throws NullPointerException here, before any body field is set.
        this.body.pre_dir_id = fileObject.getDirId();
        this.body.object_name = fileObject.getFileName();
        // The file type is reduced to getNum() in a long field, the size goes into a double, and
        // the suffix is sent as flag.
        this.body.object_type = fileObject.getFileType().getNum();
        this.body.cloud_object_name = cloud_object_name;
        this.body.object_size = fileObject.getFileSize();
        this.body.flag = fileObject.getSuffix();
        this.body.site_url = site_url;
        this.body.site_path = site_path;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String pre_dir_id;
        public String object_name;
        public long object_type;
        public String cloud_object_name;
        public double object_size;
        public String flag;
        public String site_url;
        public String site_path;
    }
}
