/*
 * Single-method callback, so callers can pass a lambda, as ServerTestCase does.
 */
package com.alrarix.pro.network;

import com.alrarix.pro.models.CertResponse;

/**
 * Receives the parsed server answer of a RequestTask on the UI thread.
 */
public interface CertResponseListener {
	void handleResponse(CertResponse response);
}
