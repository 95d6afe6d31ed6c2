/*
 * Extends the promotion data object with two display flags, a section marker and a first-category
 * marker, both set by the four-argument constructor.
 */
package com.quarerio.pos.newpos.model.promo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelPromoShow extends ModelPromoV2 {

    private boolean isSection;

    private boolean firstCategory;

    public ModelPromoShow() {
        super();
    }

    public ModelPromoShow(String mTitle, boolean section, String promoType, boolean firstCategory) {
        isSection = section;
        setMTitle(mTitle);
        setMPromoType(promoType);
        this.firstCategory = firstCategory;
    }

}
