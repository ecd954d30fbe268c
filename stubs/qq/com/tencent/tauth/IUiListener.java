/*
 * Stand-in for the QQ share SDK's callback interface (com.tencent.tauth), which no registry here
 * serves. It holds only what the app calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
