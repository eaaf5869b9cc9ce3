/*
 * Adds the hint string resolved for a hint attribute to the resource reference inherited from
 * LKAttribute.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

public class LKHintAttribute extends LKAttribute {
    private String mHint;

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        mHint = hint;
    }

    public static class Builder {
        private final LKHintAttribute mLKHintAttribute;

        public Builder() {
            mLKHintAttribute = new LKHintAttribute();
        }

        /**
         * Returns the hint object typed as the base class; this Builder sets only the hint and
         * leaves the reference fields unset.
         */
        public LKAttribute build() {
            return mLKHintAttribute;
        }

        public LKHintAttribute.Builder setHint(String hint) {
            mLKHintAttribute.mHint = hint;
            return this;
        }
    }
}
