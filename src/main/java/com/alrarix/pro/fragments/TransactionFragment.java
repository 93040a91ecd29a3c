package com.alrarix.pro.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a cash amount, then opens a QrCodeFragment for the transaction that the server returns.
 */
public class TransactionFragment extends Fragment implements CertResponseListener {
    EditText amountInput;
    ImageView qrCodeImage;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View v = inflater.inflate(R.layout.fragment_transaction, container, false);
	amountInput = (EditText) v.findViewById(R.id.edMontant);
	qrCodeImage = (ImageView) v.findViewById(R.id.ivQRCode);
	Button submitButton = (Button) v.findViewById(R.id.bt_valider_montant);
	submitButton.setOnClickListener(new TransactionSubmitListener(this));
	return v;
    }

    @Override
    public void handleResponse(CertResponse response) {
	try {
	    // Any code other than "success" shows the server's message. The data must be a JSON array
	    // whose first object holds a Base64 "qrcode" and an "id". A JSONException is only logged,
	    // and no QR screen opens.
	    if(!response.getCode().equals("success")) {
		((MainActivity) getActivity()).showMessage(response.getMessage());
		return;
	    }
	    JSONObject obj = new JSONArray(response.getData()).getJSONObject(0);
	    byte[] qrCode = Base64.decode(obj.getString("qrcode"), Base64.DEFAULT);
	    QrCodeFragment fragment = new QrCodeFragment();
	    // The bitmap and id are set before the fragment is added, because QrCodeFragment reads
	    // both in onCreateView.
	    fragment.setQrBitmap(BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length));
	    fragment.setTransactionId(obj.getString("id"));
	    // Show the QR code fragment in the content frame
	    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
		    .addToBackStack(fragment.getClass().getName()).commit();
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }
    
    protected void submitAmount() {
	try {
	    RequestTask task = new RequestTask(getActivity(),this);
	    String[] params = new String[]{Config.BASE_URL+"merchant-cash.php"};
	    String[] names = new String[]{"amount"};
	    // The amount is posted exactly as typed, as a string.
	    String[] values = new String[]{amountInput.getText().toString()};
	    task.execute(params, names, values);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
