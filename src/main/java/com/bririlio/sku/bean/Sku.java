package com.bririlio.sku.bean;

/**
 * A selectable SKU, as handed to OnSkuListener.onSkuSelected; no member of it is read anywhere.
 */
public class Sku {
}
