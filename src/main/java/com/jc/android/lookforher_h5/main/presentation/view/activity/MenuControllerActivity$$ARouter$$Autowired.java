/*
 * Copies the launching Intent's extras into the public fields of a MenuControllerActivity, reading
 * each extra under the same name as its field. Missing extras fall back to false, 0 or null,
 * except isShare and isHasMenu, which keep whatever the field already holds.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MenuControllerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);



    // The target must be a MenuControllerActivity; any other object makes this cast throw
    // ClassCastException.
    MenuControllerActivity substitute = (MenuControllerActivity)target;
    substitute.indexUri = substitute.getIntent().getStringExtra("indexUri");

    substitute.isSPA = substitute.getIntent().getBooleanExtra("isSPA", false);

    substitute.plugins = substitute.getIntent().getIntExtra("plugins", 0);

    substitute.isHasTitleBack = substitute.getIntent().getBooleanExtra("isHasTitleBack", false);

    substitute.titleName = substitute.getIntent().getStringExtra("titleName");

    substitute.titleRight = substitute.getIntent().getStringExtra("titleRight");

    substitute.type = substitute.getIntent().getStringExtra("type");

    // The default is the field's own value, so a missing extra leaves the initializer's true in
    // place.
    substitute.isShare = substitute.getIntent().getBooleanExtra("isShare", substitute.isShare);

    substitute.isHasMenu = substitute.getIntent().getBooleanExtra("isHasMenu", substitute.isHasMenu);

    substitute.isMainPage = substitute.getIntent().getBooleanExtra("isMainPage", false);

  }
}
