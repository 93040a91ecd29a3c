/*
 * Embeds a CaptureFragment, turns each scanned text into a JSON object and sends all of its fields
 * to the checkout endpoint. onCreateView adds captureFragment and passes this fragment to
 * startCapture. Method a parses the text, and submitScannedData flattens the object into parallel
 * key and value arrays for RequestTask. On "success", handleResponse opens CheckoutFragment with
 * the returned data; otherwise it shows the server's message.
 */
package com.alrarix.pro.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.android.g;
import com.alrarix.pro.MainActivity;
import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanFragment extends Fragment implements g, CertResponseListener {
    CaptureFragment captureFragment;

    private void submitScannedData(JSONObject obj) throws JSONException {
		Iterator<?> iter = obj.keys();
		Log.v("obj", obj.toString());
		// Both arrays are sized by obj.length(), and the iterator yields exactly that many keys,
		// so i never passes the end.
		String[] keys = new String[obj.length()];
		String[] values = new String[obj.length()];
		int i = 0;
		while (iter.hasNext()) {
			Log.v("i", i + "");
			String key = (String) iter.next();
			String value = obj.getString(key);
			Log.v("key", key + " : " + obj.getString(key));
			keys[i] = key;
			values[i] = value;
			i++;
		}
		String[] params = new String[] { Config.BASE_URL
				+ "merchant-checkout.php" };
		RequestTask task = new RequestTask(getActivity(), this);
		task.execute(params, keys, values);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	View v = inflater.inflate(R.layout.fragment_scan, container, false);

	// captureFragment is created only here, and each lifecycle override below uses it, so those
	// overrides rely on onCreateView having run.
	captureFragment = new CaptureFragment();
	// Add the capture fragment
	getActivity().getSupportFragmentManager().beginTransaction()
		.add(R.id.fragmentCapture, captureFragment).commit();
	// Any exception from startCapture is only logged, and the scan screen stays in place.
	try {
	    captureFragment.startCapture(savedInstanceState, getActivity(), this);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	
	getActivity().setTitle("Vérification de preuve d'achat");
	return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void handleResponse(CertResponse response) {
	if(response.getCode().equals("success")){
	    CheckoutFragment f = new CheckoutFragment();
	    Bundle b = new Bundle();
	    // CheckoutFragment receives the raw response data under the argument key "data", and the
	    // replacement joins the back stack so Back returns to this screen.
	    b.putString("data", response.getData());
	    f.setArguments(b);
	    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).addToBackStack(f.getClass().getName()).commit();
	}else{
	    ((MainActivity) getActivity()).showMessage(response.getMessage());
	}
    }

    @Override
    public void a(String result) {
	try {
	    Log.v("display", result);
	    // Any exception, whether the text is not a JSON object or building the request fails,
	    // shows one fixed message to the user and is logged.
	    JSONObject obj = new JSONObject(result);
	   
	    submitScannedData(obj);
	} catch (Exception e) {
	    ((MainActivity) getActivity()).showMessage("Le QRCode n'a pas pu être lu. Seuls les codes client sont lisibles.");

	    e.printStackTrace();
	}

    }
    
    /**
     * Each of these overrides forwards the same call to captureFragment first, then calls the
     * superclass version.
     */
    @Override
	public void onResume() {
		captureFragment.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		captureFragment.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		captureFragment.onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		captureFragment.onDestroy();
		super.onDestroy();
	}

}
