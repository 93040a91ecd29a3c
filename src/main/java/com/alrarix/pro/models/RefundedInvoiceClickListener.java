/*
 * Click listener that InvoiceAdapter sets on refunded type-2 transaction rows, keeping a reference
 * to that adapter.
 */
package com.alrarix.pro.models;

import android.view.View;

// ROUGE CLICK
class RefundedInvoiceClickListener implements View.OnClickListener {
    final InvoiceAdapter adapter;

    RefundedInvoiceClickListener(InvoiceAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
