/*
 * Maps layout ids, tags and binding-variable ids to data binding classes for this module, and
 * lists the mappers of three other modules as dependencies. Its layout and tag maps are empty, so
 * the lookups here return null or 0, and only the BR id names hold entries.
 */
package com.fenravio.libijkplayer;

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
   * Empty, so get returns its default 0 for any layout id and neither getDataBinder reaches its
   * tag check.
   */
  public static final SparseIntArray EMPTY_TAG_MAP = new SparseIntArray(0);


    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> list = new ArrayList(3);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.garviza.libsdkmedia.DataBinderMapperImpl());
        list.add(new com.garviza.veiws.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = EMPTY_TAG_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // A tag missing from the map gives 0 instead of unboxing null.
            Integer layoutId = LayoutIds.LAYOUT_ID_MAP.get(tag);
            return layoutId != null ? layoutId : 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views != null && views.length != 0) {
            int localizedLayoutId = EMPTY_TAG_MAP.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                } else {
                    switch(localizedLayoutId) {
                    }
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids 0 to 2 have names; SparseArray.get returns null for any other id.
        return BrIds.BR_ID_NAMES.get(id);
    }

  public static class LayoutIds {
    public static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap(0);
  }
    public static class BrIds {
        public static final SparseArray<String> BR_ID_NAMES;

        static {
            // Id 0 is "_all"; ids 1 and 2 name the binding variables showSelectedBox and
            // showSeparatorLine.
            BR_ID_NAMES = new SparseArray(3);
            BR_ID_NAMES.put(0, "_all");
            BR_ID_NAMES.put(1, "showSelectedBox");
            BR_ID_NAMES.put(2, "showSeparatorLine");
        }
    }
}
