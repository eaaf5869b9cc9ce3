/*
 * Turns view attributes named "text" or "hint" whose value is a resource reference into
 * LKAttribute objects that record the attribute name plus the referenced resource's id, type name
 * and entry name. The list overload walks an AttributeSet, keeps only names known to
 * LKAttribute.ATTRIBUTE, reads the digits after "@" as a resource id and hands each one to the
 * single-attribute overload. That overload asks Resources for the entry and type names, fills a
 * temporary LKTextAttribute, then copies its four fields into a new LKTextAttribute or
 * LKHintAttribute chosen by the enum constant.
 */
package com.lorsalin.lib.lki18n.kernel.attrs;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class AttributeParser {

    public static LKAttribute parseAttrs(Context context, LKAttribute.ATTRIBUTE attribute, int attrId) {
        LKAttribute lkAttribute;

        String attrName;
        String attrType;
        try {
            // Both lookups throw Resources.NotFoundException for an id with no resource; returning
            // null here means the list overload can add a null entry to its result.
            attrName = context.getResources().getResourceEntryName(attrId);
            attrType = context.getResources().getResourceTypeName(attrId);
        } catch (Resources.NotFoundException e) {
            return null;
        }

        // The attribute name stored is the enum's name string, such as "hint", not the resource
        // entry name, which goes into attrValueRefName.
        lkAttribute = new LKTextAttribute.Builder()
                .setAttrName(attribute.getName())
                .setAttrValueId(attrId)
                .setAttrValueTypeName(attrType)
                .setAttrValueRefName(attrName)
                .build();


        LKAttribute attrValue;
        switch (attribute) {
            case TEXT:
                attrValue = new LKTextAttribute();
                break;
            case HINT:
                attrValue = new LKHintAttribute();
                break;
            default:
                return null;
        }
        // Only the four reference fields are copied, so the returned object's text or hint starts
        // unset.
        lkAttribute.cloenInto(attrValue);

        return attrValue;
    }

    public static List<LKAttribute> parseAttrs(Context context, AttributeSet attrs) {
        List<LKAttribute> result = new ArrayList<>();
        if (context == null || attrs == null) {
            return result;
        }

        LKAttribute attrValue;
        for (int i = 0; i < attrs.getAttributeCount(); ++i) {
            String attrName = attrs.getAttributeName(i);
            String attrValueVal = attrs.getAttributeValue(i);

            LKAttribute.ATTRIBUTE attr = LKAttribute.ATTRIBUTE.fromName(attrName);
            if (attr == null) {
                continue;
            }

            // Only values beginning with "@" are treated as resource references, and literal
            // strings are skipped; for example "@123" becomes id 123, while "@string/x" throws
            // NumberFormatException and is only logged.
            if (attrValueVal.startsWith("@")) {
                try {
                    attrValue = parseAttrs(context, attr,
                            Integer.parseInt(attrValueVal.substring(1)));
                    result.add(attrValue);
                } catch (NumberFormatException | Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
