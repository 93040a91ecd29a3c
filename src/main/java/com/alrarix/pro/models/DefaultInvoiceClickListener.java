/*
 * Click listener that InvoiceAdapter sets on every row except refunded type-2 transactions,
 * keeping a reference to that adapter.
 */
package com.alrarix.pro.models;

import android.view.View;

// BLEU/JAUNE CLICK
class DefaultInvoiceClickListener implements View.OnClickListener {
    final InvoiceAdapter adapter;

    DefaultInvoiceClickListener(InvoiceAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {

    }
}
