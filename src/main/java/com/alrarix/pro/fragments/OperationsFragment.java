/*
 * Lists operations. onCreateView finds the list view and starts a request to the operations
 * endpoint. handleResponse parses the reply data as a JSON array, maps it with
 * JsonMapper.parseTransactions and sets the result on the list through an InvoiceAdapter. A
 * non-success code or unparseable data leaves the list empty.
 */
package com.alrarix.pro.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alrarix.pro.R;
import com.alrarix.pro.config.Config;
import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.models.InvoiceAdapter;
import com.alrarix.pro.models.JsonMapper;
import com.alrarix.pro.network.CertResponseListener;
import com.alrarix.pro.network.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;

public class OperationsFragment extends Fragment implements CertResponseListener {

	ListView operationsList;
	
	private void loadOperations() {
		RequestTask requestTask;

		try {
			requestTask = new RequestTask(this.getActivity(), this, false);
			requestTask.execute(new String[][] { { Config.BASE_URL + "merchant-operations.php" } });
		} catch (Exception e) {
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		
		operationsList = (ListView) view.findViewById(R.id.list_invoices);
		
		// The request starts only after operationsList is assigned, because handleResponse sets
		// the adapter on that field.
		loadOperations();
		
		getActivity().setTitle("Liste des op\u00e9rations");
		return view;
	}

	@Override
	public void handleResponse(CertResponse response) {
		if(response.getCode().equals("success")) {
			JSONArray jary;
			try {
				// The raw data is logged at verbose level before parsing, so it can be seen even
				// when parsing fails.
				Log.v("data",response.getData());
				jary = new JSONArray(response.getData());
				JsonMapper jm = new JsonMapper();
				InvoiceAdapter invoiceAdapter = new InvoiceAdapter(getActivity(), jm.parseTransactions(jary));

				operationsList.setAdapter(invoiceAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
