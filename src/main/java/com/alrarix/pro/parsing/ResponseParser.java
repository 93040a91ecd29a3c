/*
 * Turns a JSON reply string into a CertResponse, using empty strings for code, message and data
 * when they are missing or JSON null.
 */
package com.alrarix.pro.parsing;

import com.alrarix.pro.models.CertResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	
	public static CertResponse parseResponse(String response) {
		// Starts with empty strings and a null results list, so a failed parse still returns a
		// usable object.
		CertResponse resp = new CertResponse("", "", "", null);
		try {
			// On malformed JSON the exception is caught below, and the fields set before the
			// failure are kept.
			final JSONObject    root_json = new JSONObject(response);
    		if(root_json.has("message") && !root_json.isNull("message")) 
    			resp.setMessage(root_json.getString("message"));
    		else resp.setMessage("");
    		if(root_json.has("code") && !root_json.isNull("code")) 
    			resp.setCode(root_json.getString("code"));
    		else resp.setCode("");
    		// getString turns a non-string value, such as a nested object, into its JSON text.
    		if(root_json.has("data") && !root_json.isNull("data")) 
    			resp.setData(root_json.getString("data"));
    		else resp.setData(new String());
		} catch (JSONException e) {}	
		return resp;
	}

}
