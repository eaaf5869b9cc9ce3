/*
 * Reacts to keyboard height changes for a lift helper: when the keyboard is hidden, the owner's
 * translation is animated back to 0; otherwise an action is posted on its main handler after 100
 * ms.
 */
package app.risk;

import app.ralderex.DelayedAction;

import keyboard.KeyboardListener;

public final class KeyboardAnimator implements KeyboardListener {
    public final KeyboardLiftHelper owner;

    public KeyboardAnimator(KeyboardLiftHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onKeyboardVisibilityChanged(int visibleHeight) {
        // A height of zero or less counts as hidden.
        if (visibleHeight <= 0) {
            KeyboardLiftHelper.Companion.animateTranslation(this.owner, 0);
        } else {
            KeyboardLiftHelper helper = this.owner;
            helper.getMainHandler().postDelayed(new DelayedAction(helper, 1), 100L);
        }
    }
}
