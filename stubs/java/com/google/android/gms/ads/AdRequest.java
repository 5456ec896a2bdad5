/*
 * Stand-in for Google Mobile Ads' AdRequest, which is not rebuilt: a request that no ad service
 * ever receives.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
