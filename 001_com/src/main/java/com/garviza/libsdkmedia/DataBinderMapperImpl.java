/*
 * Data-binding mapper for a module that binds no layouts of its own. With the tables as
 * initialized, every layout id misses the tag table and every tag misses the layout map, so
 * lookups return null or 0. The binding runtime then falls back on the dependency mappers from
 * collectDependencies. Only the BR id names carry data here.
 */
package com.garviza.libsdkmedia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps a layout id to a positive value when its root view must carry a tag. SparseIntArray.get
     * returns 0 for a missing key, so with this empty table the checks below are false for every
     * id.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The runtime consults these mappers for layouts and BR ids that this mapper does not
        // resolve.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garviza.veiws.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A listed layout whose root has no tag is rejected. A tagged one still yields null,
        // because no binding class is mapped here.
        if(0 < tagRequiredIds.get(layoutId)) {
            if(view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            else {
                return null;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, which avoids an index or null
        // exception.
        if(views == null || views.length == 0) {
            return null;
        }
        if(0 < tagRequiredIds.get(layoutId)) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            else {
                return null;
            }
        }
        return null;
    }

    public static class BrIdNames {

        public static final SparseArray<String> brIds = new SparseArray<String>(3);

        static {
            // Id 0 is data binding's catch-all "_all" id. The other two name bindable properties
            // by their BR index.
            brIds.put(0, "_all");
            brIds.put(1, "showSelectedBox");
            brIds.put(2, "showSeparatorLine");
        }
    }

    @Override
    public String convertBrIdToString(int brId) {
        return BrIdNames.brIds.get(brId);
    }

    public static class LayoutIdMap {

        /**
         * Empty, so getLayoutId returns 0 both for a null tag and for any unknown tag.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
