// Stand-in for the union SDK's ad error; the ad stand-in never fails, so none is made.
package com.hn.union.ad.sdk.platform;

public class HNAdError {
}
