/*
 * Callback contract for a SKU picker: attribute select and unselect events, plus full-SKU
 * selection and clearing.
 */
package com.bririlio.sku.view;

import com.bririlio.sku.bean.Sku;
import com.bririlio.sku.bean.SkuAttribute;

public interface OnSkuListener {


    void onSelect(SkuAttribute attribute);

    void onUnselected(SkuAttribute attribute);

    void onSkuSelected(Sku skuBean);

    void onSkuUnSelected();
}
