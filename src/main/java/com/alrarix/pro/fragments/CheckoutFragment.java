/*
 * Shows one order passed in the "data" argument as a JSON string, taking the first element of its
 * "order", "po" and "client" arrays through JsonMapper and filling the text views. If the order
 * has no checkout value, the validate button is shown, and clicking it posts to the
 * checkout-validate endpoint. A "success" reply swaps the button for a status line stamped with
 * the device's current time, while other replies go to MainActivity.showMessage. Another button
 * opens the offer's outlet details.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.config.AmountFormatter;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.models.Customer;
import com.alrarix.pro.models.JsonMapper;
import com.alrarix.pro.models.Offer;
import com.alrarix.pro.models.Payment;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutFragment extends Fragment implements CertResponseListener {

	TextView orderNumberView;
	TextView orderDateView;
	TextView clientNameView;
	TextView clientMailView;
	TextView outletDescView;
	TextView detailsView;
	TextView amountView;
	TextView checkoutStatusView;
	Button checkoutButton;
	Button outletButton;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_checkout, container, false);
		
		orderNumberView = (TextView) view.findViewById(R.id.tvNumOrder);
		orderDateView = (TextView) view.findViewById(R.id.tvDateOrder);
		clientNameView = (TextView) view.findViewById(R.id.tvNameClient);
		clientMailView = (TextView) view.findViewById(R.id.tvMailClient);
		outletDescView = (TextView) view.findViewById(R.id.tvDescOutlet);
		detailsView = (TextView) view.findViewById(R.id.tvDetails);
		amountView = (TextView) view.findViewById(R.id.tvAmount);
		checkoutStatusView = (TextView) view.findViewById(R.id.tvCheckout);
		checkoutButton = (Button) view.findViewById(R.id.btCheckout);
		outletButton = (Button) view.findViewById(R.id.btSeeOutlet);
		
		
		// The fragment must be given an arguments bundle that contains a "data" string before its
		// view is created.
		String data = this.getArguments().getString("data");
		
		JSONObject obj;
		try {
			obj = new JSONObject(data);
			JsonMapper mapper = new JsonMapper();
			Payment payment = mapper.parsePayment(obj.getJSONArray("order").getJSONObject(0));
			Offer offer = mapper.parseOffer(obj.getJSONArray("po").getJSONObject(0));
			Customer customer = mapper.parseCustomer(obj.getJSONArray("client").getJSONObject(0));
			
			orderNumberView.setText(payment.getId());
			orderDateView.setText(payment.getDate());
			clientNameView.setText(customer.getFirstName() + " " + customer.getLastName());
			clientMailView.setText(customer.getEmail());
			outletDescView.setText(offer.getTitle());
			detailsView.setText("" + offer.getDetails());
			// The amount string is parsed as a double and divided by 100 before AmountFormatter
			// sees it, so "1250" becomes 12.5.
			amountView.setText(AmountFormatter.formatAmount(Double.parseDouble(payment.getAmount())/100));
			
			outletButton.setOnClickListener(new OutletDetailsClickListener(this, offer));
			// Only an empty checkout string shows and wires the validate button; any other value
			// hides the button and shows that value in the status line.
			if(payment.getCheckout().equals("")) {
				checkoutButton.setVisibility(View.VISIBLE);
				checkoutStatusView.setVisibility(View.GONE);
				
				checkoutButton.setOnClickListener(new CheckoutValidateClickListener(this));
			} else {
				checkoutButton.setVisibility(View.GONE);
				checkoutStatusView.setVisibility(View.VISIBLE);
				checkoutStatusView.setText("Valid\ufffd le : " + payment.getCheckout());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
				
		return view;
	}


	@Override
	public void handleResponse(CertResponse response) {
		// Non-success replies cast the host activity to MainActivity, so this fragment must live
		// in that activity.
		if(response.getCode().equals("success")) {
			checkoutButton.setVisibility(View.GONE);
			checkoutStatusView.setVisibility(View.VISIBLE);
			// The status uses Date.toString on the device clock, not a time returned by the
			// server.
			checkoutStatusView.setText("Valid\ufffd le : " + new Date().toString());
		} else {
			((MainActivity) this.getActivity()).showMessage(response.getMessage());
		}
	}
	
	protected void validateCheckout() {
		RequestTask checkoutTask;

		try {
			checkoutTask = new RequestTask(this.getActivity(), this);
			// The request carries only the URL row, with no names or values.
			checkoutTask.execute(new String[][] { {Config.BASE_URL + "merchant-checkout-validate.php" } });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
