/*
 * Hosts a single web page in a WebView and connects it to the native app. The launch URL arrives
 * as the "url" extra: setTheme reads it first and picks a transparent theme when its windowType is
 * fullTrans, then setupWebView configures the WebView, registers a JsBridge, shows a loading or
 * empty state and loads the URL. During each load the WebViewClient records failures in
 * showViewType and loadFailed, and onPageFinished turns them into a status view or reveals the
 * page. Non-web schemes go to other apps and routed URLs go to Router. File uploads run from
 * onShowFileChooser through a storage permission check and a picker or camera activity to
 * onActivityResult, which answers the stored ValueCallback and clears it; view-model LiveData
 * drives the title bar and window style.
 */
package com.dravano.platform.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.BR;
import com.dravano.platform.R;
import com.dravano.platform.base.AppViewModelFactory;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.databinding.CwBrowseActivityBinding;
import com.dravano.platform.helper.PermissionHelper;
import com.dravano.platform.router.Router;
import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.LogUtils;
import com.dravano.platform.utils.NavigationUtils;
import com.dravano.platform.utils.NetworkUtils;
import com.dravano.platform.utils.UrlTracker;
import com.dravano.platform.view.ColorParser;
import com.dravano.platform.view.ConfirmDialog;
import com.dravano.platform.view.statusbar.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * description: h5页面
 */
public class H5Activity extends BaseActivity<CwBrowseActivityBinding, H5ViewModel> {
    /**
     * Request codes passed to startActivityForResult. startWithParams uses REQUEST_H5 so a
     * launching activity receives this screen's result, and onActivityResult matches the private
     * codes.
     */
    public static final int REQUEST_PICK_IMAGE = 105;
    public static final int REQUEST_H5 = 10005;
    private static final int REQUEST_FILE_BROWSER = 106;
    private static final int REQUEST_CAMERA = 107;
    private final static String TAG = "H5Activity";
    /**
     * Set only by setTheme when the URL asks for the fullTrans window type; setupWebView then
     * shows no loading UI.
     */
    boolean transparentTheme;
    /**
     * View type for the current load, using the codes of switchViewType: 0 means no error, 2 a
     * generic error, 3 file not found and 4 connection failure. onPageStarted resets it and
     * onPageFinished reads it.
     */
    int showViewType;
    /**
     * True once the current load has failed; cleared in onPageStarted and by showWebView.
     */
    boolean loadFailed;
    /**
     * Created lazily and reused for every SSL error, so repeated errors update one dialog.
     */
    ConfirmDialog sslErrorDialog;
    protected String url;
    /**
     * Pending upload callbacks for the page. Each is answered once, with a result or null, and
     * then set to null so the page is not answered twice.
     */
    private ValueCallback<Uri> fileUploadCallback;
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Target file of the last camera capture, set by openCamera and checked by handleCameraResult.
     */
    private File cameraFile;
    private String acceptType;

    /**
     * Schemes the WebView loads itself; handleExternalUrl sends every other scheme out of the
     * WebView.
     */
    private List<String> webSchemes = Arrays.asList("http", "https");

    /**
     * 把状态栏变为透明(沉浸式)
     *
     * @param activity
     */
    private static void makeStatusBarTransparent(Activity activity) {
        // Clears the status bar and window backgrounds and lets the layout extend beneath the
        // status bar with stable insets, so the page draws edge to edge.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void start(@NonNull Context context, String url) {
        startWithParams(context, url, null);
    }

    public static void startWithParams(@NonNull Context context, String url, HashMap<String, String> params) {
        // Null or empty URLs are ignored. Extra params are stored under "params" as a Serializable
        // HashMap.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        if (params != null) {
            intent.putExtra("params", params);
        }

        // From an activity the screen is started for a result under REQUEST_H5; any other context
        // just starts it.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, H5Activity.REQUEST_H5);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 处理非网页链接,返回是否已处理
     */
    private boolean handleExternalUrl(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            if (parse != null) {
                //intent链接
                if ("intent".equals(parse.getScheme())) {
                    try {
                        Intent parseUri = Intent.parseUri(parse.toString(), Intent.URI_INTENT_SCHEME);
                        if (parseUri != null) {
                            parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                            parseUri.setComponent(null);
                            parseUri.setSelector(null);
                            if (getPackageManager().resolveActivity(parseUri, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                startActivity(parseUri);
                                return true;
                            } else {
                                String fallbackUrl = parseUri.getStringExtra("browser_fallback_url");
                                if (!TextUtils.isEmpty(fallbackUrl)) {
                                    if (fallbackUrl.startsWith("market://")) {
                                        openInAppStore(H5Activity.this, fallbackUrl, false);
                                    } else {
                                        view.loadUrl(fallbackUrl);
                                    }
                                    return true;
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                // Parsing failures also fall through to here. Any scheme other than http or https
                // is given to openExternalUrl and counted as handled: for example tel:123, an
                // intent: URL with no handler and no fallback, or a URL with no scheme (a null
                // scheme is not in the list).
                if (!webSchemes.contains(parse.getScheme())) {
                    openExternalUrl(H5Activity.this, url, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tracks each page load: onPageStarted resets the error state, onReceivedError records it and
     * onPageFinished applies it.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.info(TAG, "-->onPageFinished:" + url);
            hideLoading();
            // After a failure the recorded view type is shown directly. For example, ERROR_CONNECT
            // sets 4, so switchViewType(4) shows the maintenance view.
            if (loadFailed) {
                switchViewType(showViewType);
            } else {
                LogUtils.info(TAG, "-->mShowViewType-->" + showViewType);
                // Without a failure showViewType is normally 0 here, because only the error paths
                // set 2, 3 or 4. The default branch therefore reveals the page and calls the
                // onPageReady hook.
                switch (showViewType) {
                    case 4:
                        switchViewType(4);
                        break;
                    case 2:
                        switchViewType(2);
                        break;
                    case 3:
                        switchViewType(3);
                        break;
                    default:
                        showWebView();
                        onPageReady();
                        break;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info(TAG, "-->onPageStarted:" + url);
            // Every new load starts clean. With no network the load is marked as a generic error
            // (2) before any error callback arrives.
            showViewType = 0;
            loadFailed = false;
            if (!NetworkUtils.isNetworkAvailable()) {
                showViewType = 2;
                loadFailed = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.error(TAG, "-->onReceivedError " + errorCode);
            loadFailed = true;
            // Only the last error before onPageFinished decides the view: file not found maps to
            // 3, connection failure to 4 and everything else to 2.
            switch (errorCode) {
                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    showViewType = 3;
                    break;
                case WebViewClient.ERROR_CONNECT:
                    showViewType = 4;
                    break;
                default:
                    showViewType = 2;
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.error(TAG, "-->onReceivedSslError" + error.getPrimaryError());
            // The handler goes to a dialog, and the load waits until the user picks proceed or
            // cancel there.
            showSslErrorDialog(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = "";
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            // Schemes handled outside the WebView are checked before any routing.
            if (handleExternalUrl(view, url)) {
                return true;
            }
            // Router.RouteTarget is built with 2, and its level decides the outcome. Below 1 the
            // WebView loads the URL itself; at 1 only paths accepted by Router.matchesPath are
            // routed. Every higher level goes to Router.openUrl and the WebView navigation is
            // cancelled.
            Router.RouteTarget target = new Router.RouteTarget(request.getUrl().toString(), 2);
            String path = target.uri.getPath();
            int level = target.level;
            if (level < 1) {
                return false;
            } else if (level == 1 && !Router.matchesPath(path, 1)) {
                return false;
            } else {
                Router.openUrl(view.getContext(), request.getUrl().toString(), null);
                return true;
            }
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        /**
         * WebChromeClient中的onProgressChanged(WebView view,int newProgress)
         *
         * 这个方法很重要，实时返回页面装载的进度，而且通过判断newProgress的值就能轻而易举获取网页是否加载完毕
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // >= Android 5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A request still pending from an earlier chooser is answered with null first, so it
            // is not left waiting when the field is overwritten.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            acceptType = fileChooserParams.getAcceptTypes()[0];
            fileChooserCallback = filePathCallback;
            Intent chooserIntent = fileChooserParams.createIntent();
            // Code 1 sends launchImagePicker down its REQUEST_PICK_IMAGE branch. Returning true
            // tells the WebView that the callback will be answered later.
            pickFileWithPermission(1, chooserIntent);
            return true;
        }

    };

    private void setTitleText(String title) {
        // Null or empty titles leave the current text.
        if (!TextUtils.isEmpty(title)) {
            binding.titleBar.titleText.setText(title);
        }
    }

    private void setTitleBackground(String titleBackground) {
        // A null result from ColorParser leaves the current color unchanged; the text color setter
        // below follows the same rule.
        Integer backgroundColor = ColorParser.parse(titleBackground);
        if (backgroundColor != null) {
            binding.titleBar.titleBarLayout.setBackgroundColor(backgroundColor);
        }
    }

    private void setTitleTextColor(String titleTextColor) {
        Integer textColor = ColorParser.parse(titleTextColor);
        if (textColor != null) {
            binding.titleBar.titleText.setTextColor(textColor);
        }
    }

    private void setBackButtonHidden(Boolean hidden) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        binding.titleBar.backButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * An empty type shows the title bar. fullTrans hides it and makes the status bar, WebView,
     * content and root transparent; hideTitle only hides it; fullScreen goes full screen through
     * QMUIStatusBarHelper and hides it. Unknown values change nothing.
     */
    private void applyWindowType(String windowType) {
        if (TextUtils.isEmpty(windowType)) {
            binding.titleBar.getRoot().setVisibility(View.VISIBLE);
        } else {
            switch (windowType) {
                case "fullTrans":
                    binding.titleBar.getRoot().setVisibility(View.GONE);
                    makeStatusBarTransparent(H5Activity.this);
                    binding.webView.setBackgroundColor(Color.TRANSPARENT);
                    binding.contentLayout.setBackgroundColor(Color.TRANSPARENT);
                    binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
                    break;
                case "hideTitle":
                    binding.titleBar.getRoot().setVisibility(View.GONE);
                    break;
                case "fullScreen":
                    QMUIStatusBarHelper.fullScreen(this);
                    binding.titleBar.getRoot().setVisibility(View.GONE);
                    break;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        //api16之前JS漏洞
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The clients and download listener installed here handle all load state, uploads and
        // downloads for this class.
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setDownloadListener(new DownloadStarter());

        // On Lollipop and above, third-party cookies are accepted for this WebView and HTTP
        // content is blocked on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //调试版允许在线调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // setWebContentsDebuggingEnabled is static, so it is invoked with a null receiver.
                // Debugging is turned on only when the app's FLAG_DEBUGGABLE bit is set, and a
                // reflection failure is only printed.
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method method = clazz.getMethod("setWebContentsDebuggingEnabled", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(null, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bridge is built from the view model and this activity and registered before the
        // loadUrl call below.
        JsBridge jsBridge = new JsBridge(viewModel, this);
        binding.webView.addJsBridge(jsBridge, null);

        // 透明主题时不显示任何界面,否则显示loading
        if (transparentTheme) {
            switchViewType(5);
        } else {
            switchViewType(1);
        }
        // Alpha 1 of 255 keeps the background almost, but not fully, transparent until showWebView
        // sets it fully transparent.
        binding.webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        binding.webView.loadUrl(url);

        // Paired with UrlTracker.trackClose in onDestroy.
        UrlTracker.trackOpen(url);
    }

    @Override
    public H5ViewModel createViewModel() {
        // AppViewModelFactory builds the view model, scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(H5ViewModel.class);
    }

    public void openCamera() {
        // Without any camera the user gets a toast and nothing is launched.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "no camera", Toast.LENGTH_SHORT).show();
            return;
        }

        String externalDirectoryPath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The photo goes to a nanoTime-named JPEG in the app's external DCIM directory. For
        // targetSdkVersion above 23 it is shared through the FileProvider authority packageName +
        // ".fileProvider", which must match the manifest; otherwise a plain file Uri is used.
        cameraFile = new File(externalDirectoryPath, System.nanoTime() + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent is replaced by baseIntent before the markUpdateType lookup and the
        // result parsing below.
        if (intent == null) {
            intent = baseIntent;
        }
        String markUpdateType = IntentExtras.getString(intent, "markUpdateType");
        // A markUpdateType extra is passed on to the page through JsBridge.setUpdateType, whatever
        // the request code.
        if (!TextUtils.isEmpty(markUpdateType)) {
            JsBridge.setUpdateType(binding.webView, markUpdateType);
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                handleCameraResult();
                break;
            case REQUEST_PICK_IMAGE:
                // Below Lollipop nothing is answered here. parseResult turns the result code and
                // intent into the Uri array, which is null when the picker was cancelled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueCallback<Uri[]> filePathCallback = fileChooserCallback;
                    if (filePathCallback == null) {
                        return;
                    }
                    // >= Android 5.0
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    filePathCallback.onReceiveValue(results);
                    fileChooserCallback = null;
                }
                break;
            case REQUEST_FILE_BROWSER:
                ValueCallback<Uri> filePathCallback = fileUploadCallback;
                if (filePathCallback == null) {
                    return;
                }
                // File browser
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                fileUploadCallback = null;
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleCameraResult() {
        // A missing file means the capture was cancelled or never written. The callbacks then stay
        // set until onResume answers them with null.
        if (cameraFile == null || !cameraFile.exists()) {
            // Ignore cancellation or unmounted storage
            return;
        }
        // Scan file to refresh media in File Browser.
        String cameraPath = cameraFile.getAbsolutePath();
        Uri fileUri = Uri.fromFile(cameraFile);
        // The media scan broadcast lets other apps see the new photo.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));

        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(Uri.parse(cameraPath));
            fileUploadCallback = null;
        }
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(new Uri[]{fileUri});
            fileChooserCallback = null;
        }
    }

    private boolean openUrlInBrowser(String url) {
        // Returns false only when no activity handles ACTION_VIEW for the URL.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The checks run in a fixed order. The view-model exit check comes first; then a page
            // that asked to intercept back is consulted through JsBridge; then WebView history is
            // used, then normal back. Any exception finishes the activity.
            if (NavigationUtils.shouldExit(viewModel.getState())) {
                super.onBackPressed();
                return;
            }
            // A missing interceptBackPress value counts as false.
            Boolean interceptBackPress = IntentExtras.toBoolean(viewModel.getState().interceptBackPress().getValue(), false);
            if (interceptBackPress) {
                // The page's answer arrives later in handleBackPressed.
                JsBridge.interceptBack(binding.webView, this::handleBackPressed);
            } else if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            finish();
        }
    }

    private void handleBackPressed(Boolean intercept) {
        // When the page does not take the back press, history is popped or the activity closes as
        // usual. When the page takes it, nothing happens here.
        if (!intercept) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void onBackButtonClick(View view) {
        H5Activity.this.onBackPressed();
    }

    @Override
    public void observeViewModel() {
        // Each LiveData is bound to this activity's lifecycle, so the page can change the title,
        // colors, back button and window type while it runs.
        viewModel.jsCallRequests.observe(this, this::dispatchJsEvent);
        viewModel.getState().title().observe(this, this::setTitleText);
        viewModel.getState().titleBackground().observe(this, this::setTitleBackground);
        viewModel.getState().titleTextColor().observe(this, this::setTitleTextColor);
        viewModel.getState().backButtonHidden().observe(this, this::setBackButtonHidden);
        viewModel.getState().windowType().observe(this, this::applyWindowType);
        binding.titleBar.backButton.setOnClickListener(this::onBackButtonClick);
    }

    private void dispatchJsEvent(JsCallRequest request) {
        // Router.invoke runs the call named by request.url, and JsEventListener returns its Result
        // to the page.
        Router.invoke(this, request.url, new JsEventListener(this, request));
    }

    private void launchFileChooser(int requestCode, Intent intent) {
        // One entry point for both the already-granted and the newly-granted permission paths.
        launchImagePicker(requestCode, intent);
    }

    private void onPermissionResult(int requestCode, Intent intent, Boolean granted) throws Exception {
        // On denial only a tip is shown, through PermissionHelper.
        if (granted) {
            launchFileChooser(requestCode, intent);
        } else {
            PermissionHelper permissionHelper = new PermissionHelper(this);
            permissionHelper.showDeniedTip("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from an activity started for a result, onActivityResult runs before
        // onResume, so a delivered result has already cleared these fields. Any callback still set
        // is answered with null so the page's file input is released.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.cw_browse_activity;
    }

    @Override
    public void setTheme(int resid) {
        // Also stores the launch URL in url. A windowType of fullTrans among the parameters from
        // UrlTracker.parseParams selects TransTheme and sets transparentTheme, the only place that
        // flag is written. For example, windowType=fullTrans gives the transparent theme, and any
        // other or missing value gives AppTheme.
        Uri uri = Uri.parse(url = IntentExtras.getString(this.getIntent().getExtras(), "url"));
        String windowType = IntentExtras.getParam(UrlTracker.parseParams(uri), "windowType");
        boolean trans = "fullTrans".equals(windowType);
        if (trans) {
            //透明主题
            transparentTheme = true;
            super.setTheme(R.style.TransTheme);
        } else {
            super.setTheme(R.style.AppTheme);
        }
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }

    @Override
    public void parseIntentUrl() {
        // Reads the same "url" extra that setTheme already stored.
        url = IntentExtras.getString(getIntent().getExtras(), "url");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Software layering is used until a load succeeds; showWebView then switches the WebView
        // to hardware layering.
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDestroy() {
        // Closing is tracked before the base class tears down.
        UrlTracker.trackClose(url);
        super.onDestroy();
    }

    /**
     * Hook for subclasses, called only after a page finishes loading without a recorded error.
     */
    protected void onPageReady() {

    }

    private void launchImagePicker(int requestCode, Intent intent) {
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                // 打开系统的文件管理器
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // 参数就是根据文件类型而改变它的值
                intent.setType("image/*");
            }
            startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_BROWSER);
        } else {
            try {
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                // If no activity can pick, the page is answered with null so its chooser is not
                // left waiting.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = null;
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void pickFileWithPermission(int requestCode, Intent intent) {
        RxPermissions permissions = new RxPermissions(this);
        // Both storage permissions are required. If either is missing, both are requested, and
        // RxPermissions emits a single true only when all are granted.
        String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchFileChooser(requestCode, intent);
        } else {
            permissions.request(strings).subscribe(granted -> {
                H5Activity.this.onPermissionResult(requestCode, intent, granted);
            });
        }
    }

    // 1:loading 2:错误 3:链接错误 4:连接失败 5:无任何界面
    void switchViewType(int viewType) {
        // Type 5 hides the title bar, WebView and status view and shows the base empty view. Every
        // other type shows the status view over a hidden WebView: types 1 to 4 pick loading,
        // error, link error or maintenance, and any other value keeps the status view's current
        // content.
        if (viewType == 5) {
            //无任何界面
            binding.titleBar.titleBarLayout.setVisibility(View.GONE);
            binding.webView.setVisibility(View.GONE);
            binding.statusView.setVisibility(View.GONE);
            showEmptyView();
            return;
        }
        binding.statusView.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);

        switch (viewType) {
            case 1:
                binding.statusView.showLoading();
                break;
            case 2:
                binding.statusView.showError();
                break;
            case 3:
                binding.statusView.showUrlError();
                break;
            case 4:
                binding.statusView.showMaintenance();
                break;
        }
    }

    void showSslErrorDialog(SslErrorHandler handler) {
        // Does nothing once the activity is destroyed, so no dialog is built on a dead window.
        if (isDestroyed()) {
            return;
        }
        if (sslErrorDialog == null) {
            sslErrorDialog = new ConfirmDialog(this);
        }
        // Listeners are replaced on each call so the buttons act on the latest handler; cancel
        // also closes the activity.
        sslErrorDialog.setAffirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.proceed();
            }
        });
        sslErrorDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.cancel();
                finish();
            }
        });
        sslErrorDialog.setMessage(R.string.cw_web_ssl_error);

        // An already visible dialog is not shown again.
        if (!sslErrorDialog.isShowing()) {
            sslErrorDialog.show();
        }
    }

    /**
     * 显示webView
     */
    void showWebView() {
        // Reverses switchViewType: clears the failure flag, makes the WebView fully transparent
        // and hardware layered, shows it, and hides and stops the status view.
        loadFailed = false;
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setBackgroundResource(R.color.transparent);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webView.setVisibility(View.VISIBLE);
        binding.statusView.setVisibility(View.GONE);
        binding.statusView.stopLoading();
    }

    /**
     * 打开应用市场,失败时用外部浏览器打开
     *
     * @param context
     * @param activity
     */
    public static void openInAppStore(Context context, String url, boolean activity) {
        Intent activityIntent = null;
        try {
            activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            //如果google市场可用,返回google市场
            if (activity || hasResolvingPackage(context, activityIntent, "com.android.vending")) {
                activityIntent.setPackage("com.android.vending");
            }
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } catch (Exception e) {
            try {
                openExternalUrl(context, url, true);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 判断url,intent等能否通过系统的resolve,此url,intent可用
     *
     * @param context 环境
     * @param intent  请求意图
     * @param pkgName 包名
     * @return 是否能被解析获取包名
     */
    public static boolean hasResolvingPackage(Context context, Intent intent, String pkgName) {
        // True when any activity matching the intent under MATCH_DEFAULT_ONLY belongs to pkgName;
        // an intent with no handlers gives false.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvingActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolvingActivities) {
            if (info.activityInfo.packageName.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }


    public static void openExternalUrl(Context context, String url, boolean activity) {
        // A null context or empty URL does nothing. The activity flag adds NEW_TASK, and failures,
        // including no handler, are dropped silently.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            if (activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Hands every download to the system by viewing its URL with NEW_TASK. User agent, content
     * disposition, MIME type and size are ignored, and failures are dropped.
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
