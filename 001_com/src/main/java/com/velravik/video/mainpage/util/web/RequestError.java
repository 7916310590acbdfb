/*
 * A Volley error type that carries an integer code, a message, and a flag that separates Volley
 * transport failures from failures found while handling the app's own responses. SimpleRequest
 * raises the 100x codes locally; codes parsed from the server envelope arrive as plain integers.
 */
package com.velravik.video.mainpage.util.web;

import com.android.volley.VolleyError;

public class RequestError extends VolleyError{
	
	private String mErrorMessage;
	private int mErrorCode;
	/**true when the error comes from Volley itself*/
	private boolean isVolleyError;
	
	public static final int ERROR_CODE_RESPONSE_FORMAT = 1000;
	public static final int ERROR_CODE_REQUEST_TIMEOUT = 1001;
	public static final int ERROR_CODE_REQUEST_PIC_ISNULL = 1002;
	//下面为web返回的错误码
	public static final int ERROR_CODE_RESPONSE_WEB_407 = 407;
	public static final int ERROR_CODE_RESPONSE_WEB_601 = 601;
	public static final int ERROR_CODE_RESPONSE_WEB_602 = 602;
	public static final int ERROR_CODE_RESPONSE_WEB_603 = 603;
	public static final int ERROR_CODE_RESPONSE_WEB_604 = 604;

	/**
	 * This constructor leaves mErrorCode at 0, which is the code that Volley-failure errors from
	 * SimpleRequest carry.
	 */
	public RequestError(String errorMessage, boolean isVolleyError){
		this.mErrorMessage = errorMessage;
		this.isVolleyError = isVolleyError;
	}
	
	public RequestError(int errorCode, String errorMessage, boolean isVolleyError){
		this.mErrorCode = errorCode;
		this.mErrorMessage = errorMessage;
		this.isVolleyError = isVolleyError;
	}
	
	public int getErrorCode(){
		return mErrorCode;
	}
	
	public String getErrorMessage(){
		return mErrorMessage;
	}
	
	public boolean isVolleyError(){
		return isVolleyError;
	}
}
