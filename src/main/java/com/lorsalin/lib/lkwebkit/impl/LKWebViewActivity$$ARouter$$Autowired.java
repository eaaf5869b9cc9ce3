/*
 * Copies intent extras into a LKWebViewActivity's url and hideNavi fields, keeping each field's
 * current value when its extra is absent; the activity triggers it by calling ARouter's inject
 * before super.onCreate.
 */
package com.lorsalin.lib.lkwebkit.impl;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LKWebViewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LKWebViewActivity substitute = (LKWebViewActivity)target;
        // getExtras() is checked for null first because getString is called on the Bundle itself;
        // hideNavi needs no such check because getBooleanExtra returns the given default when no
        // extras exist.
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
        substitute.hideNavi = substitute.getIntent().getBooleanExtra("hideNavi", substitute.hideNavi);
    }
}
