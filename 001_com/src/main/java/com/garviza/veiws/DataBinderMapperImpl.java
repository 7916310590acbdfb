/*
 * Maps layout resource ids and layout tags to the generated data-binding classes for this module's
 * two data-bound layouts. getDataBinder turns a layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected layout tag
 * before building a DialogCalenderBindingImpl or RecyclerItemLoginTerminalBindingImpl. getLayoutId
 * goes the other way, from tag string to layout id, and convertBrIdToString turns binding-variable
 * ids into names. The static tables are filled once at class load and only read afterwards.
 */
package com.garviza.veiws;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garviza.veiws.databinding.DialogCalenderBindingImpl;
import com.garviza.veiws.databinding.RecyclerItemLoginTerminalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because a SparseIntArray lookup with no entry returns 0, which
   * getDataBinder treats as an unknown layout.
   */
  public static final int LAYOUT_DIALOGCALENDER = 1;

  public static final int LAYOUT_RECYCLERITEMLOGINTERMINAL = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_calender, LAYOUT_DIALOGCALENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_login_terminal, LAYOUT_RECYCLERITEMLOGINTERMINAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Chains the base adapters mapper from the data-binding library alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.dialog_calender gives 1 and reaches the tag check under
    // LAYOUT_DIALOGCALENDER, while an unlisted layout id gives 0 and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCALENDER: {
          // A matching layout id is not enough: any tag other than layout/dialog_calender_0 is
          // rejected with IllegalArgumentException.
          if ("layout/dialog_calender_0".equals(tag)) {
            return new DialogCalenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_calender is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMLOGINTERMINAL: {
          if ("layout/recycler_item_login_terminal_0".equals(tag)) {
            return new RecyclerItemLoginTerminalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_login_terminal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map gives null here and 0 from the method, the same result as a
    // null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and after that check the method returns null for every
    // layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "showSelectedBox");
            sKeys.put(2, "showSeparatorLine");
        }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
        sKeys.put("layout/dialog_calender_0", R.layout.dialog_calender);
        sKeys.put("layout/recycler_item_login_terminal_0", R.layout.recycler_item_login_terminal);
    }
  }
}
