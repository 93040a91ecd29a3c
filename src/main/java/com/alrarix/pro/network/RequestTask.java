/*
 * Runs one form POST per execute. onPreExecute may show a blocking progress dialog, and
 * doInBackground encodes and sends the form and reads the whole reply. onPostExecute then closes
 * the dialog before handing the parsed CertResponse to the listener. The cookie store installed in
 * the static block is process-wide, so every task and every HttpURLConnection shares it.
 */
package com.alrarix.pro.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alrarix.pro.models.CertResponse;
import com.alrarix.pro.parsing.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a form to the merchant server: rows[0][0] is the URL, rows[1] the field names and rows[2]
 * their values when given. The session cookie is kept for every later request. The body goes
 * through ResponseParser; a failed connection is handed on as an empty body.
 */
public class RequestTask extends AsyncTask<String[], Void, CertResponse> {

	static {
		// Installed only when no handler exists, so a handler set earlier is kept; ACCEPT_ALL
		// stores cookies from any host.
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}

	private final Context context;
	private final CertResponseListener listener;
	/**
	 * False means no dialog is ever created, as in ServerTestCase's login.
	 */
	private final boolean showProgress;
	private ProgressDialog progress;

	public RequestTask(Context context, CertResponseListener listener) {
		this(context, listener, true);
	}

	public RequestTask(Context context, CertResponseListener listener, boolean showProgress) {
		this.context = context;
		this.listener = listener;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progress = ProgressDialog.show(context, null, "Chargement...", true);
		}
	}

	@Override
	protected CertResponse doInBackground(String[]... rows) {
		StringBuilder form = new StringBuilder();
		try {
			// The rows.length > 2 guard means that with only a URL and names the body stays empty
			// and a bare POST is sent. Each pair is URL-encoded, e.g. names {a, b} with values {x
			// y, 1} give a=x+y&b=1. A values row shorter than the names throws, and the catch
			// turns that into the empty-body answer.
			for (int i = 0; rows.length > 2 && i < rows[1].length; i++) {
				if (i > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(rows[1][i], "UTF-8")).append('=')
					.append(URLEncoder.encode(rows[2][i], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(rows[0][0]).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1. The bytes are decoded as UTF-8
			// only once complete, so a character split across two chunks stays whole.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return ResponseParser.parseResponse(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an error status that makes getInputStream throw, reaches the
			// listener as the parse of an empty body instead of an exception.
			return ResponseParser.parseResponse("");
		}
	}

	@Override
	protected void onPostExecute(CertResponse response) {
		// progress stays null when showProgress is false; isShowing skips a dialog already closed.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Runs after the dialog is dismissed, within the same message, which
		// ServerTestCase.waitForReply relies on.
		listener.handleResponse(response);
	}
}
