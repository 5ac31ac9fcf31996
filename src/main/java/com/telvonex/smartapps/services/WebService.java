/*
 * Declares an empty type whose constructor takes a method name and dialog text but keeps neither.
 */
package com.telvonex.smartapps.services;

public class WebService {

	public WebService(String methodName, String dialogText) {
	}

}
