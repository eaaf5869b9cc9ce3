/*
 * Records which resource a view attribute points to: the attribute's name, plus the resource id,
 * its type name and its entry name. The nested ATTRIBUTE enum lists the supported attribute names
 * and maps a name string back to its constant, while subclasses add the resolved text or hint.
 * cloenInto copies the four reference fields onto another instance, which is how the parsers turn
 * one subtype into another, and Builder fills a base instance field by field.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存设置的attr对应的i18n的引用
 *
 * 继承这个类的实现：
 *  {@link LKHintAttribute}
 *  {@link LKTextAttribute}
 */
public class LKAttribute {
    /**
     * Each constant carries the attribute name as read from an AttributeSet, for example "text";
     * fromName returns null for any other name, which callers use to skip unsupported attributes.
     */
    public enum ATTRIBUTE {
        TEXT("text"),
        HINT("hint");

        private final String mAttributeName;
        /**
         * Enum constants are created before the enum's static fields, so the static block can
         * iterate values() to fill this map once when the class loads.
         */
        private static final Map<String, ATTRIBUTE> ATTRIBUTE_VALUES = new HashMap<>();

        static {
            for (ATTRIBUTE attr : ATTRIBUTE.values()) {
                ATTRIBUTE_VALUES.put(attr.getName(), attr);
            }
        }

        ATTRIBUTE(String name) {
            mAttributeName = name;
        }

        public static ATTRIBUTE fromName(String name) {
            return ATTRIBUTE_VALUES.get(name);
        }

        public String getName() {
            return mAttributeName;
        }
    }

    private String attrName;
    /**
     * Resource id of the referenced value; it stays 0 when never set, as for values built from
     * attribute name alone.
     */
    private int attrValueId;
    private String attrValueTypeName;
    private String attrValueRefName;


    @Override
    public String toString() {
        return "LKAttribute{" +
                "attrName='" + attrName + '\'' +
                ", attrValueId=" + attrValueId +
                ", attrValueTypeName='" + attrValueTypeName + '\'' +
                ", attrValueRefName='" + attrValueRefName + '\'' +
                '}';
    }

    /**
     * Copies only the four reference fields; subclass fields such as text or hint are left
     * untouched on the target, and a null target is ignored.
     */
    public void cloenInto(LKAttribute attribute) {
        if (attribute == null) {
            return;
        }

        attribute.setAttrName(getAttrName());
        attribute.setAttrValueRefName(getAttrValueRefName());
        attribute.setAttrValueTypeName(getAttrValueTypeName());
        attribute.setAttrValueId(getAttrValueId());
    }

    public String getAttrName() {
        return attrName;
    }

    public int getAttrValueId() {
        return attrValueId;
    }

    public String getAttrValueRefName() {
        return attrValueRefName;
    }

    public String getAttrValueTypeName() {
        return attrValueTypeName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrValueId(int attrValueId) {
        this.attrValueId = attrValueId;
    }

    public void setAttrValueRefName(String attrValueRefName) {
        this.attrValueRefName = attrValueRefName;
    }

    public void setAttrValueTypeName(String attrValueTypeName) {
        this.attrValueTypeName = attrValueTypeName;
    }

    public static class Builder {
        private final LKAttribute mLKAttribute;

        /**
         * build returns this same instance every time, so calling setters after build changes the
         * object already returned.
         */
        public Builder() {
            mLKAttribute = new LKAttribute();
        }

        public LKAttribute build() {
            return mLKAttribute;
        }

        public Builder setAttrName(String attrName) {
            mLKAttribute.attrName = attrName;
            return this;
        }

        public Builder setAttrValueId(int attrValueId) {
            mLKAttribute.attrValueId = attrValueId;
            return this;
        }

        public Builder setAttrValueRefName(String attrValueRefName) {
            mLKAttribute.attrValueRefName = attrValueRefName;
            return this;
        }

        public Builder setAttrValueTypeName(String attrValueTypeName) {
            mLKAttribute.attrValueTypeName = attrValueTypeName;
            return this;
        }
    }
}
