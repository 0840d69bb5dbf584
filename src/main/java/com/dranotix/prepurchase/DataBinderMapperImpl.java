/*
 * A data binding mapper whose lookups all fall through to their defaults: no binding, a layout id
 * of 0, no BR name other than "_all", and no dependent mappers.
 */
package com.dranotix.prepurchase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper for this module (generated form); the module has no data binding layouts,
 * so its layout lookup table is empty.
 */
public class DataBinderMapperImpl
  extends DataBinderMapper
{
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
  {
    // SparseIntArray.get returns 0 for a missing key, so a layout counts as known only when it
    // maps to a positive value.
    if ((INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) && (view.getTag() == null)) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
  {
    // Returns null for a missing or empty array or an unknown layout; it throws only for a known
    // layout whose first root view has no tag.
    if ((views == null) || (views.length == 0) || (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) || (views[0].getTag() != null)) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  public int getLayoutId(String tag)
  {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    if (layoutId != null) {
      return layoutId.intValue();
    }
    return 0;
  }

  public String convertBrIdToString(int id)
  {
    // SparseArray.get gives null for any id other than 0.
    return InnerBrLookup.sKeys.get(id);
  }

  public List<DataBinderMapper> collectDependencies()
  {
    // There are no other mappers to chain to.
    return new ArrayList<>(0);
  }

  private static class InnerBrLookup
  {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static
    {
      // BR id 0 is the "_all" name, which data binding uses to signal that all properties changed.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup
  {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }
}
