/*
 * Keeps the H5 page's title-bar and window state as LiveData, along with a stream of bridge calls.
 * openPage reads the page URL's query parameters into State. JsBridge sets each page call on
 * jsCallRequests, and the activity observes both.
 */
package com.dravano.platform.h5;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.UrlTracker;

import java.util.Map;

/**
 * The H5 page's state and the calls its page makes through the bridge.
 */
public class H5ViewModel extends ViewModel {
    /**
     * JsBridge sets each request on the main thread, and every observer that is active at that
     * moment receives it.
     */
    public final MutableLiveData<JsCallRequest> jsCallRequests = new MutableLiveData<>();
    private final State state = new State();

    public State getState() {
        return state;
    }

    /**
     * The page's url sets the state from its query parameters of the same names.
     */
    public void openPage(String url) {
        // A null url is parsed as an empty one. setValue must run on the main thread, so openPage
        // must be called there. Parameters absent from the URL keep their current value, so a
        // later openPage overwrites only what it names.
        Map<String, String> params = UrlTracker.parseParams(Uri.parse(url == null ? "" : url));
        setIfPresent(state.title, params.get("title"));
        setIfPresent(state.titleBackground, params.get("titleBackground"));
        setIfPresent(state.titleTextColor, params.get("titleTextColor"));
        setIfPresent(state.windowType, params.get("windowType"));
        // A present key always sets a value: "backButtonHidden=1" or "=true" gives true, while an
        // empty value or one such as "yes" gives false.
        if (params.containsKey("backButtonHidden")) {
            state.backButtonHidden.setValue(IntentExtras.toBoolean(params.get("backButtonHidden"), false));
        }
        if (params.containsKey("interceptBackPress")) {
            state.interceptBackPress.setValue(IntentExtras.toBoolean(params.get("interceptBackPress"), false));
        }
    }

    private static void setIfPresent(MutableLiveData<String> data, String value) {
        if (value != null) {
            data.setValue(value);
        }
    }

    /**
     * The LiveData fields are package-private, so only this package writes them; other code reads
     * them through the LiveData getters.
     */
    public static class State {
        final MutableLiveData<String> title = new MutableLiveData<>();
        final MutableLiveData<String> titleBackground = new MutableLiveData<>();
        final MutableLiveData<String> titleTextColor = new MutableLiveData<>();
        final MutableLiveData<String> windowType = new MutableLiveData<>();
        final MutableLiveData<Boolean> backButtonHidden = new MutableLiveData<>();
        final MutableLiveData<Boolean> interceptBackPress = new MutableLiveData<>();

        public LiveData<String> title() {
            return title;
        }

        public LiveData<String> titleBackground() {
            return titleBackground;
        }

        public LiveData<String> titleTextColor() {
            return titleTextColor;
        }

        public LiveData<String> windowType() {
            return windowType;
        }

        public LiveData<Boolean> backButtonHidden() {
            return backButtonHidden;
        }

        public LiveData<Boolean> interceptBackPress() {
            return interceptBackPress;
        }
    }
}
