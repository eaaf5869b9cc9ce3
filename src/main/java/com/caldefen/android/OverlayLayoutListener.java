package com.caldefen.android;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.caldefen.android.secure.overlay.OverlayService;

public final class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {

    public final OverlayService service;

    public OverlayLayoutListener(OverlayService aService) {
        super();

        this.service = aService;
    }


    @Override
    public final void onGlobalLayout(){
        new Handler().postDelayed(new OverlayLayoutChecker(this), 100L);
    }
}
