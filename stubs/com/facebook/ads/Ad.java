/*
 * Stand-in for the ad service's SDK (an ad service is not rebuilt here): only the members the app calls.
 */
package com.facebook.ads;

public interface Ad {
}
