/*
 * Callback contract with one method for a string response and one for cancellation.
 */
package com.sydelia;

public interface HttpListener {
	public void onResponse(String response);
	public void onCancelled();
}
