package callback;

/**
 * The outcome of a share, with the platform type it went to.
 */
public interface ShareCallback {
    void onSuccess(int platType);

    void onError(int platType, int code, String msg);

    void onCancel(int platType);
}
