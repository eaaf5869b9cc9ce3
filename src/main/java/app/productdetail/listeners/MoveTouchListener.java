/*
 * Touch listener that consumes move events only, returning true for ACTION_MOVE and false for all
 * other actions.
 */
package app.productdetail.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
