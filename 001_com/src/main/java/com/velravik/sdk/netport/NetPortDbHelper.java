/*
 * Stores port check results as NetPortBean rows of (ssid, port, result), where result true means
 * usable and false means failed, through the DbService database. Every DbException is printed and
 * swallowed, so callers get false, null, an empty list or no change instead of an error.
 */
package com.velravik.sdk.netport;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.DbModel;

import java.util.ArrayList;
import java.util.List;

class NetPortDbHelper extends DbService {

    public NetPortDbHelper(Context context) {
        super(context);
    }

    public void addPort(String ssid, int port, boolean result) {
        // Skips the save when an identical row exists, so this method stores each (ssid, port,
        // result) triple only once.
        if (checkPortExistence(ssid, port, result)) return;
        NetPortBean bean = new NetPortBean();
        bean.setSsid(ssid);
        bean.setPort(port);
        bean.setResult(result);
        try {
            getDb().save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public boolean checkPortExistence(String ssid, int port, boolean result) {
        try {
            return getDb().findFirst(Selector.from(NetPortBean.class)
                    .where("ssid", "=", ssid)
                    .and("port", "=", port)
                    .and("result", "=", result)) != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached only after a DbException, and that false makes addPort go on to save.
        return false;
    }

    public List<Integer> getPorts(String ssid, boolean result) {
        List<Integer> ports = null;
        try {
            ports = new ArrayList<>();
            List<DbModel> models = getDb().findDbModelAll(DbModelSelector.from(NetPortBean.class)
                    .select("port")
                    .where("ssid", "=", ssid)
                    .and("result", "=", result));
            // Returns null, not an empty list, when the query gives no model list; a DbException
            // from the query instead leaves the empty list created above to be returned.
            if (models == null) return null;
            for (DbModel model : models) {
                ports.add(model.getInt("port"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ports;
    }

    /**
     * Deletes every row that matches all three columns; finding no match is not an error.
     */
    public void removePort(String ssid, int port, boolean result) {
        try {
            getDb().delete(NetPortBean.class, WhereBuilder.b()
                    .expr("ssid", "=", ssid)
                    .and("port", "=", port)
                    .and("result", "=", result));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
