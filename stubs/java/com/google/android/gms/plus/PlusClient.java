/*
 * Stand-in for Google+'s client, which is not rebuilt: the app only declares one.
 */
package com.google.android.gms.plus;

public class PlusClient {
}
