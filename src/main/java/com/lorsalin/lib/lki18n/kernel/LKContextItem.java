/*
 * Holds one context view and applies it as soon as it is bound, then again on each update.
 */
package com.lorsalin.lib.lki18n.kernel;

public class LKContextItem implements ILKContextItem<ILKContextView> {

    private ILKContextView mLKContextView;

    @Override
    public void bindView(ILKContextView view) {
        mLKContextView = view;
        mLKContextView.apply();
    }

    @Override
    public ILKContextView getView() {
        return mLKContextView;
    }

    /**
     * The item is valid only while both the wrapper and its weakly held view still exist.
     */
    @Override
    public boolean isValidate() {

        //decorView被GC干掉，则数据内容无效了。
        return mLKContextView != null && mLKContextView.getView() != null;
    }

    @Override
    public boolean onUpdate() {
        // An unbound item reports false instead of applying anything.
        if (mLKContextView == null) {
            return false;
        }
        mLKContextView.apply();
        return true;
    }
}
