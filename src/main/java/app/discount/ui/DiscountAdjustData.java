/*
 * Holds discount adjustment state: four promotions built with indices 0 to 3, an optional selected
 * index and an optional product fill list, plus a helper that copies coupon settings between
 * promotions.
 */
package app.discount.ui;

import com.talrivex.client.intl.preview.bean.ProductFillData;
import com.talrivex.client.intl.preview.bean.Promotion;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiscountAdjustData {

    @NotNull
    public Promotion firstPromotion = new Promotion(0);
    @NotNull
    public Promotion secondPromotion = new Promotion(1);
    @NotNull
    public Promotion thirdPromotion = new Promotion(2);
    @NotNull
    public Promotion fourthPromotion = new Promotion(3);
    @Nullable
    public Integer selectedIndex;
    @Nullable
    public List<ProductFillData> productFillList;

    /**
     * Only the coupon code and default flag move from source to target; nothing else of source is
     * read.
     */
    public final void copyPromotionSettings(Promotion target, Promotion source) {
        target.setCouponCode(source.getCouponCode());
        target.setDefaultFlag(source.getDefaultFlag());
    }

}
