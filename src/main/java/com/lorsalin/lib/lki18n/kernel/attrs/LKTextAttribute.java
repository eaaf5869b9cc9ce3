/*
 * Adds the resolved text string to the resource reference inherited from LKAttribute, with a
 * Builder whose setters write through the parent's setters and return the builder for chaining.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

public class LKTextAttribute extends LKAttribute {
    private String mText;

    public LKTextAttribute() {
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public static class Builder {
        private final LKTextAttribute mLKAttribute;

        public Builder() {
            mLKAttribute = new LKTextAttribute();
        }

        /**
         * Returns the single instance the builder wraps, so any builder call made afterwards still
         * changes it.
         */
        public LKTextAttribute build() {
            return mLKAttribute;
        }

        /**
         * Copies the four reference fields from any LKAttribute, including other subtypes, but not
         * their text; a null argument throws NullPointerException.
         */
        public LKTextAttribute.Builder clone(LKAttribute attribute) {
            this.setAttrName(attribute.getAttrName());
            this.setAttrValueId(attribute.getAttrValueId());
            this.setAttrValueRefName(attribute.getAttrValueRefName());
            this.setAttrValueTypeName(attribute.getAttrValueTypeName());
            return this;
        }

        public LKTextAttribute.Builder setAttrName(String attrName) {
            mLKAttribute.setAttrName(attrName);
            return this;
        }

        public LKTextAttribute.Builder setAttrValueId(int attrValueId) {
            mLKAttribute.setAttrValueId(attrValueId);
            return this;
        }

        public LKTextAttribute.Builder setAttrValueRefName(String attrValueRefName) {
            mLKAttribute.setAttrValueRefName(attrValueRefName);
            return this;
        }

        public LKTextAttribute.Builder setAttrValueTypeName(String attrValueTypeName) {
            mLKAttribute.setAttrValueTypeName(attrValueTypeName);
            return this;
        }

        public LKTextAttribute.Builder setText(String text) {
            mLKAttribute.setText(text);
            return this;
        }
    }
}
