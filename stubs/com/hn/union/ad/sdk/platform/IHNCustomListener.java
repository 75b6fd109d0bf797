// Stand-in for the union SDK's cross-promotion listener.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String strRet);

    void onFail(String err);
}
