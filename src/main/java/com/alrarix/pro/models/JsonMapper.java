/*
 * Converts org.json objects into Offer, Transaction, Payment and Customer models. Each parser
 * checks every key with has() and uses a default when the key is absent: 0, 0.0, false, an empty
 * string or, for a transaction's checkout, a fixed marker string. A key that is present but cannot
 * be converted to the requested type still throws JSONException to the caller. parseTransactions
 * maps an array element by element through parseTransaction, and the text fields of an offer pass
 * through normalizeCurrency.
 */
package com.alrarix.pro.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {
    public Offer parseOffer(JSONObject jsonobj) throws JSONException
    {
        Offer offer = new Offer();

        offer.setAppId(jsonobj.has("app_id") ? jsonobj.getInt("app_id") : 0);
        // Read as a double and narrowed to float, as are offer and price below, so very precise
        // values lose digits.
        offer.setCashback(Double.valueOf(jsonobj.has("cashback") ? jsonobj.getDouble("cashback") : 0.0).floatValue() );
        // Absent keys become "" before normalizeCurrency runs, so replaceText never receives null
        // from this method.
        offer.setConditions(normalizeCurrency(jsonobj.has("conditions") ? jsonobj.getString("conditions") : ""));
        offer.setDate(jsonobj.has("date") ? jsonobj.getString("date") : "");
        offer.setId(jsonobj.has("id") ? jsonobj.getInt("id") : 0);
        offer.setInfo(normalizeCurrency(jsonobj.has("info") ? jsonobj.getString("info") : ""));
        offer.setOffer(Double.valueOf(jsonobj.has("offer") ? jsonobj.getDouble("offer") : 0.0).floatValue() );
        offer.setPhoto(jsonobj.has("photo") ? jsonobj.getString("photo") : "");
        offer.setPrice(Double.valueOf(jsonobj.has("price") ? jsonobj.getDouble("price") : 0.0).floatValue() );
        offer.setCount(jsonobj.has("nb") ? jsonobj.getInt("nb") : 0);
        offer.setTitle(normalizeCurrency(jsonobj.has("title") ? jsonobj.getString("title") : ""));
        // True only when the value's string form is exactly "1": a JSON 1 gives "1" and so true,
        // while "true" gives false.
        offer.setFavoris(jsonobj.has("favoris") && jsonobj.getString("favoris").equals("1"));
        offer.setDetails(jsonobj.has("details") ? jsonobj.getInt("details") : 0);
        offer.setLat(jsonobj.has("lat") ? jsonobj.getDouble("lat") : 0.0);
        offer.setLon(jsonobj.has("lon") ? jsonobj.getDouble("lon") : 0.0);
        // The string "-" maps to 0; any other value must convert to an int, or getInt throws.
        offer.setBought(jsonobj.has("bought") ? (jsonobj.getString("bought").equals("-") ? 0 : jsonobj.getInt("bought")) : 0);
        offer.setExpiry(jsonobj.has("expiry") ? jsonobj.getString("expiry") : "");
        
        return (offer);
    }
    public String normalizeCurrency(String str)
    {
        // Replaces every literal "[EUR]" token with one fixed character.
        return (replaceText("[EUR]", "\ufffd", str));
    }

    public String replaceText(String param, String replaceby, String str)
    {
        // String.replace matches the text literally, not as a regex, so the brackets in "[EUR]"
        // need no escaping.
        return (str.replace(param, replaceby));
    }
    /**
     * The result keeps the array's order, and the first element that fails to parse aborts the
     * whole list with JSONException.
     */
    public List parseTransactions(JSONArray transactions) throws JSONException{
        List trxList = new ArrayList();
        for(int i = 0; i < transactions.length(); i++)
        {
            trxList.add(parseTransaction(transactions.getJSONObject(i)));
        }
        return trxList;
    }
    /**
     * Keeps every payment field as a string, including amount, which gets no numeric conversion
     * here.
     */
    public Payment parsePayment(JSONObject payment) throws JSONException {
        Payment pmt = new Payment();
        pmt.setAmount(payment.has("amount") ? payment.getString("amount"):"");
        pmt.setCheckout(payment.has("checkout") ? payment.getString("checkout"):"");
        pmt.setDate(payment.has("date") ? payment.getString("date"):"");
        pmt.setDetails(payment.has("details") ? payment.getString("details"):"");
        pmt.setId(payment.has("id") ? payment.getString("id"):"");
        return pmt;
    }

    public Customer parseCustomer(JSONObject user) throws JSONException {
        Customer customer = new Customer();
        customer.setFirstName(user.has("first") ? user.getString("first") : "");
        customer.setLastName(user.has("last") ? user.getString("last") : "");
        customer.setEmail(user.has("mail") ? user.getString("mail") : "");
        return customer;
    }

    public Transaction parseTransaction(JSONObject transaction) throws JSONException {
        Transaction trx = new Transaction();
        double amount = 0.0, fee = 0.0;
        // amount and fee are stored as integer hundredths and divided by 100.0, e.g. 1250 becomes
        // 12.5; getInt truncates a fractional JSON number before the division.
        if(transaction.has("amount"))
            amount = (transaction.getInt("amount")/100.0);
        if(transaction.has("fee"))
            fee = (transaction.getInt("fee")/100.0);
        trx.setAmount(amount);
        trx.setDate(transaction.has("date") ? transaction.getString("date"):"");
        trx.setFee(fee);
        trx.setOrderId(transaction.has("order_id") ? transaction.getInt("order_id"):0);
        trx.setOperationId(transaction.has("operation_id") ? transaction.getInt("operation_id"):0);
        // A missing order_checkout becomes the marker string that InvoiceAdapter treats as
        // refunded.
        trx.setCheckout(transaction.has("order_checkout") ? transaction.getString("order_checkout"):"\ufffd retirer");
        // Total is derived here, e.g. amount 1250 and fee 50 give 12.5 + 0.5 = 13.0.
        trx.setTotal(amount+fee);
        // Defaults to 0, which InvoiceAdapter labels like any type other than 2.
        trx.setType(transaction.has("type") ? transaction.getInt("type"):0);
        return(trx);
    }
}
