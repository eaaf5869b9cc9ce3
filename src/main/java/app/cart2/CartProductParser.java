/*
 * Parses a JSON array string into CartProduct objects with fastjson, returning null instead of
 * throwing when parsing fails.
 */
package app.cart2;

import com.talrivex.client.intl.cart.dao.CartProduct;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CartProductParser {
    @Nullable
    public final List<CartProduct> parseCartProducts(@Nullable String str) {
        List<CartProduct> list;
        try {
            list = JSON.parseArray(str, CartProduct.class);
        } catch (Exception e) {
            return null;
        }
        return list;
    }
}
