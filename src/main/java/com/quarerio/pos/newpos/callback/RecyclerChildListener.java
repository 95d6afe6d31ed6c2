/*
 * A supplier contract: child code calls it to read the implementer's ModelVariants list and
 * ModelProduct list.
 */
package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.List;

public interface RecyclerChildListener {

    List<ModelVariants> getListParent();
    List<ModelProduct> getListProduct();

}
