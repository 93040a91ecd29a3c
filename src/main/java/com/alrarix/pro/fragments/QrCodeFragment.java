/*
 * Shows a QR bitmap and keeps asking for a transaction's status until the server answers with
 * something other than "info". Whoever creates it sets the bitmap and transaction id first.
 * onCreateView then shows the bitmap and sends the first status request. handleResponse either
 * asks again or shows the message and pops the back stack.
 */
package com.alrarix.pro.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

public class QrCodeFragment extends Fragment implements CertResponseListener {
    String transactionId;
    Bitmap qrBitmap;

    private void checkStatus(){
	try {
	    // The transaction id goes to RequestTask under the name "id", with the URL, names and
	    // values passed as three parallel arrays.
	    String[] params = new String[] { Config.BASE_URL + "merchant-transaction-status.php" };
	    String[] names = new String[] { "id" };
	    String[] values = new String[] { transactionId };
	    RequestTask task = new RequestTask(getActivity(),this);
	    task.execute(params, names, values);

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View v = inflater.inflate(R.layout.fragment_qrcode, container, false);
	// display the QR code bitmap
	ImageView qr = (ImageView) v.findViewById(R.id.ivQrCode);
	qr.setImageBitmap(qrBitmap);
	checkStatus();
	return v;
    }

    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }

    @Override
    public void handleResponse(CertResponse response) {
	// An "info" code starts the next request at once, with no delay between polls; any other code,
	// success or not, closes this screen.
	if(response.getCode().equals("info")){
	    checkStatus();
	}else{
	    ((MainActivity) getActivity()).showMessage(response.getMessage());
	    getActivity().getSupportFragmentManager().popBackStack();
	}
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
    
}
