/*
 * Maps data-binding layouts to their generated binding classes. getDataBinder switches on a layout
 * resource id and hands the view and component to the matching class's static bind, while
 * getLayoutId turns a root view's tag string such as "layout/activity_main_0" back into that same
 * id. The ids come from three different R classes, so both switches must list the same layouts
 * with the same R class. convertBrIdToString maps a bindable variable id to its name through a
 * table whose order matches BR. The class holds no state beyond static constants.
 */
package android.databinding;

import android.view.View;

import com.jc.android.h5container.R;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case calls the binding class's static bind with the view first and the component
    // second, and that call returns the new binding.
    switch(layoutId) {
      case  R.layout.activity_login_base:
        return com.jc.android.user.presentation.LoginBinding.bind(view, bindingComponent);
      case  R.layout.activity_config:
        return com.jc.android.base.databinding.ActivityConfigBinding.bind(view, bindingComponent);
      case  com.jc.android.lookforher_h5.R.layout.debug_layout:
        return com.jc.android.h5container.databinding.DebugLayoutBinding.bind(view, bindingComponent);
      case  R.layout.fragment_config:
        return com.jc.android.config.presentation.ConfigBinding.bind(view, bindingComponent);
      case  com.jc.android.base.R.layout.view_retry:
        return com.jc.android.base.databinding.ViewRetryBinding.bind(view, bindingComponent);
      case  com.jc.android.lookforher_h5.R.layout.activity_main:
        return com.jc.android.lookforher_h5.databinding.ActivityMainBinding.bind(view, bindingComponent);
      case  com.jc.android.base.R.layout.view_config:
        return com.jc.android.base.databinding.ViewConfigBinding.bind(view, bindingComponent);
      case  com.jc.android.lookforher_h5.R.layout.test_layout:
        return com.jc.android.h5container.databinding.TestLayoutBinding.bind(view, bindingComponent);
      case  com.jc.android.base.R.layout.view_progress:
        return com.jc.android.base.databinding.ViewProgressBinding.bind(view, bindingComponent);
      case  com.jc.android.lookforher_h5.R.layout.item_plugin_list:
        return com.jc.android.app.lookforher_h5.main.presentation.PluginItemBinding.bind(view, bindingComponent);
      case  com.jc.android.lookforher_h5.R.layout.activity_splash:
        return com.jc.android.lookforher_h5.databinding.ActivitySplashBinding.bind(view, bindingComponent);
      case  R.layout.activity_update_dialog:
        return com.jc.android.update.presentation.UpdateBinding.bind(view, bindingComponent);
    }
    // A layout id with no case here yields null rather than an exception.
    return null;
  }

  /**
   * This variant returns null for every layout id, so no layout in this mapper can be bound from
   * several root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the search. Two different strings can share a hash, so each case still
    // checks the full tag with equals before it returns an id.
    final int code = tag.hashCode();
    switch(code) {
      case -1332444701: {
        if(tag.equals("layout/activity_login_base_0")) {
          return R.layout.activity_login_base;
        }
        break;
      }
      case -1367159298: {
        if(tag.equals("layout/activity_config_0")) {
          return R.layout.activity_config;
        }
        break;
      }
      case 1836874316: {
        if(tag.equals("layout/debug_layout_0")) {
          return com.jc.android.lookforher_h5.R.layout.debug_layout;
        }
        break;
      }
      case 1177450461: {
        if(tag.equals("layout/fragment_config_0")) {
          return R.layout.fragment_config;
        }
        break;
      }
      case 436648836: {
        if(tag.equals("layout/view_retry_0")) {
          return com.jc.android.base.R.layout.view_retry;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.jc.android.lookforher_h5.R.layout.activity_main;
        }
        break;
      }
      case 380638376: {
        if(tag.equals("layout/view_config_0")) {
          return com.jc.android.base.R.layout.view_config;
        }
        break;
      }
      case 942015299: {
        if(tag.equals("layout/test_layout_0")) {
          return com.jc.android.lookforher_h5.R.layout.test_layout;
        }
        break;
      }
      case -74019949: {
        if(tag.equals("layout/view_progress_0")) {
          return com.jc.android.base.R.layout.view_progress;
        }
        break;
      }
      case 534896180: {
        if(tag.equals("layout/item_plugin_list_0")) {
          return com.jc.android.lookforher_h5.R.layout.item_plugin_list;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return com.jc.android.lookforher_h5.R.layout.activity_splash;
        }
        break;
      }
      case 1852053444: {
        if(tag.equals("layout/activity_update_dialog_0")) {
          return R.layout.activity_update_dialog;
        }
        break;
      }
    }
    // An unknown tag, or a different string that happens to share a listed hash, falls through to
    // 0, the not-found value.
    return 0;
  }

  /**
   * Ids index straight into sKeys, so 1 returns "model" and 2 returns "viewModel", while -1 or 3
   * fail the bounds check and return null.
   */
  String convertBrIdToString(int localId) {
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    String tmpVal = InnerBrLookup.sKeys[localId];
    return tmpVal;
  }

  /**
   * Holds the names in the same order as the BR constants, with "_all" at index 0.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"model"
      ,"viewModel"};
  }
}
