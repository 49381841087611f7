package callback;

import com.lib.share_sdk.entity.LoginResultInfo;

/**
 * The outcome of a third-party login.
 */
public interface LoginCallback {
    void cancel();

    void onSuccess(LoginResultInfo loginResultInfo);

    void onError(int code, String msg);
}
