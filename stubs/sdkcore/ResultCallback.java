// Stand-in for the Facebook SDK's result callback of sign-in and share.
package sdkcore;

public interface ResultCallback {
    void onSuccess(Object result);

    void onCancel();

    void onError();
}
