/*
 * Adapts a list of Transaction objects into rows inflated from item_invoice, showing date,
 * operation and order numbers, amount, fee, total and checkout status. getView reads each field
 * directly from the list on every call. It picks a background from the transaction type and
 * checkout value and attaches one of two click listeners, each holding a reference back to this
 * adapter. The list given to the constructor is kept as is, not copied.
 */
package com.alrarix.pro.models;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrarix.pro.R;
import com.alrarix.pro.config.AmountFormatter;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter
{
    Context         context;
    /**
     * Every element must be a Transaction, since getItemId and getView cast each one.
     */
    List            invoices;
    LayoutInflater  inflater;

    public InvoiceAdapter(Context context, List invoices)
    {
        this.context    = context;
        this.invoices   = invoices;

        // A NullPointerException from LayoutInflater.from is caught and ignored, leaving inflater
        // unset.
        try {
            this.inflater = LayoutInflater.from(context);
        } catch(NullPointerException ex) { }
    }
    public int getCount() {
        return invoices.size();
    }

    public Object getItem(int position) {
        return invoices.get(position);
    }

    public long getItemId(int position) {
        // Uses the operation id as the row id, so a transaction that had no operation_id gets id
        // 0.
        return ((Transaction)invoices.get(position)).getOperationId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean             from_shop   = false;
        boolean             refunded    = false;

        // Each call inflates a new row; convertView is not reused.
        View                invoice     = inflater.inflate(R.layout.item_invoice, null);
        LinearLayout        ll_invoice  = (LinearLayout)invoice.findViewById(R.id.llInvoice);
        TextView            tvDate      = (TextView)invoice.findViewById(R.id.tvDate);
        TextView            tvAmount    = (TextView)invoice.findViewById(R.id.tvAmountOp);
        TextView            tvType      = (TextView)invoice.findViewById(R.id.tvType);
        TextView            tvStatus    = (TextView)invoice.findViewById(R.id.tvStatus);
        TextView            tvFee       = (TextView)invoice.findViewById(R.id.tvFeeOp);
        TextView            tvTotal     = (TextView)invoice.findViewById(R.id.tvTotalOp);

        // Total is amount plus fee as computed in JsonMapper.parseTransaction; formatAmount drops
        // the decimals for whole values, e.g. 13.0 shows as 13.
        tvTotal.setText("Soit : "+AmountFormatter.formatAmount(((Transaction)invoices.get(position)).getTotal())+"\ufffd");
        tvDate.setText(((Transaction)invoices.get(position)).getDate() +" - Op\ufffdration n\ufffd"+ ((Transaction)invoices.get(position)).getOperationId());
        tvAmount.setText(AmountFormatter.formatAmount(((Transaction)invoices.get(position)).getAmount()) + " \ufffd");
        // Type 2 is labelled "Achat InApp"; any other type, including the parser's default 0, is
        // labelled "Achat en boutique".
        tvType.setText((((Transaction)invoices.get(position)).getType() == 2 ? "Achat InApp":"Achat en boutique") +" - Commande n\ufffd"+ ((Transaction)invoices.get(position)).getOrderId());
        // True only for type 2, the same case labelled "Achat InApp" above.
        from_shop = ((Transaction)invoices.get(position)).getType() == 2;

        // A checkout that is blank, or equal to the marker string JsonMapper.parseTransaction
        // stores when order_checkout is absent, counts as refunded.
        refunded = ((Transaction)invoices.get(position)).getCheckout().equals("\ufffd retirer") || ((Transaction)invoices.get(position)).getCheckout().trim().equals("");

        // For other checkouts only the text before the first space is shown, e.g. "A B" shows "A".
        tvStatus.setText(refunded ? "\ufffd retirer" : "retir\ufffd le : "+ ((Transaction)invoices.get(position)).getCheckout().substring(0, ((Transaction)invoices.get(position)).getCheckout().indexOf(" ")));
        tvFee.setText("Frais : "+AmountFormatter.formatAmount(((Transaction)invoices.get(position)).getFee())+"\ufffd");

        // Refunded type-2 rows get the ros background and RefundedInvoiceClickListener; other
        // type-2 rows get blu and all remaining types get jau, and both of these use
        // DefaultInvoiceClickListener.
        if(from_shop && refunded)
        {
            ll_invoice.setBackgroundResource(R.drawable.ic_mes_achat_background_ros);
            invoice.setOnClickListener(new RefundedInvoiceClickListener(this));
        }
        else{
            if(from_shop)
                ll_invoice.setBackgroundResource(R.drawable.ic_mes_achat_background_blu);
            else
                ll_invoice.setBackgroundResource(R.drawable.ic_mes_achat_background_jau);
            invoice.setOnClickListener(new DefaultInvoiceClickListener(this));
        }
        return invoice;
    }
};
