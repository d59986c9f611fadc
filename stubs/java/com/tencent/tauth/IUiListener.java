// Stand-in for the QQ SDK (com.tencent.tauth): only the members the app calls; there is no QQ app here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
