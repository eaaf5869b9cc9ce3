/*
 * Runs the card registration flow in a WebView on a screen that cannot be captured. onCreate
 * builds an OkHttp client and a Gson instance and attaches a headless data fragment that does the
 * network work. It then sets up the WebView and, after a loading dialog and a 500 ms delay, asks
 * the fragment for the registration page. The fragment answers through the RegistrationView
 * callbacks, and their HTML is shown against the registration base URL. A PIN request opens
 * PinOverlayFragment, whose PIN block goes back to the fragment. Pages hand their responses to the
 * fragment through JsBridge, and the final outcome goes to the registration instance held by
 * NofService through onResult.
 */
package com.quamera.nofsdk.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zalnovex.netspay.host.OkhttpHelper;
import com.quamera.nofsdk.R;
import com.quamera.nofsdk.card.HttpClientFactory;
import com.quamera.nofsdk.card.ProgressHudDialog;
import com.quamera.nofsdk.card.SdkLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

/**
 * Serves as the PIN overlay's callback and the data fragment's view. It is also passed as the
 * cancel listener to each loading dialog it shows, so cancelling that dialog goes through onCancel
 * into onBackPressed.
 */
public class NofRegistrationWebViewActivity extends AppCompatActivity implements PinOverlayFragment.PinCallback, NofRegistrationDataFragment.RegistrationView, DialogInterface.OnCancelListener {

    /**
     * Also used as the log tag by PageTimeoutTask and RegistrationWebViewClient.
     */
    public static final String LOG_TAG = NofRegistrationWebViewActivity.class.getName();

    //UI Elements
    public WebView webView;
    /**
     * Kept hidden until showPinOverlay makes it visible and adds the PIN fragment into it.
     */
    public View pinOverlayContainer;

    /**
     * Public so that RegistrationWebViewClient can create a new timer on each page start and
     * cancel it when the page finishes, and so that PageTimeoutTask can cancel it when the page
     * times out.
     */
    public Timer pageTimeoutTimer;

    //Data Fragment
    public NofRegistrationDataFragment dataFragment;

    //okhttp
    public OkhttpHelper okhttpHelper;
    /**
     * Gson instance handed to the data fragment when it is created.
     */
    public Gson sessionHelper;

    /**
     * Replaced on each showProgressHud call, both here and in
     * RegistrationWebViewClient.onPageStarted, so every dismissal first checks for null and
     * isShowing.
     */
    public ProgressHudDialog loadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity, for example after the process was killed, closes at once instead
        // of rebuilding the flow, and no result is reported on this path.
        if (savedInstanceState != null) {
            SdkLogger.logDebug(LOG_TAG, " finish it");
            finish();
        } else {

            // Block screenshots and screen recording of this screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            //Screen to capture user input
            setContentView(R.layout.activity_nofregistration_webview);

            // The client and Gson must exist before initializeDataFragment, because newInstance
            // receives them; the fragment in turn must exist before initializeWebView, because
            // JsBridge wraps it.
            HttpClientFactory httpClientFactory = new HttpClientFactory();
            SdkLogger.logDebug(LOG_TAG, "onCreate Event");
            OkHttpClient client = httpClientFactory.createHttpClient();

            okhttpHelper = new OkhttpHelper(client);

            sessionHelper = new Gson();

            //Initialize UI Elements
            initializeUiElements();

            //Initialize Data Fragment
            initializeDataFragment();

            SdkLogger.logDebug(LOG_TAG, "initializeWebView");
            //Initialize webview
            initializeWebView();

            //Request for Registration page
            loadRegistrationPage();
        }
    }

    private void initializeUiElements() {
        webView = findViewById(R.id.wv_registration);
        ProgressBar loadingProgressBar = findViewById(R.id.pb_registration_loading);
        View backgroundContainer = findViewById(R.id.v_registration_backgroundoverlay);
        pinOverlayContainer = findViewById(R.id.container_pin_overlay);


        //Add return button/ custom action bar
        Toolbar actionBar = findViewById(R.id.toolbarCst);
        // A host theme that supplies an action bar gets its up arrow and the custom toolbar is
        // hidden. Otherwise the toolbar stays visible only when NofService configures a navigation
        // icon or background, and it is hidden in every other case.
        ActionBar bar = getSupportActionBar();
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            actionBar.setVisibility(View.GONE);
        }else if(NofService.getNavigationIcon() != 0 || NofService.getNavigationBgColor() != null) {
            // Only positive resource ids are set as the icon; a negative value passes the outer
            // check but leaves the default icon in place.
            if(NofService.getNavigationIcon() > 0) {
                actionBar.setNavigationIcon(NofService.getNavigationIcon());
            }
            if(NofService.getNavigationBgColor() != null) {
                actionBar.setBackground(NofService.getNavigationBgColor());
            }
            actionBar.setNavigationOnClickListener(this::onNavigationClick);
        }else {
            actionBar.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onNavigationClick(View view) {
        // Tapping the navigation icon acts like back, which reports failure and closes the screen,
        // and the tap is then passed to the click tracking helper.
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initializeWebView() {
        //Add webview settings here
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled because the loaded pages call back into JsBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSaveFormData(false);

        //Set and add webview client and interface here
        RegistrationWebViewClient nofRegistrationWebViewClient = new RegistrationWebViewClient(this);
        // Exposed to page scripts as the global name webview, so a page calls for example
        // webview.processPin(data). The bridge holds the data fragment only weakly.
        webView.addJavascriptInterface(new JsBridge(dataFragment),"webview");

        webView.setWebViewClient(nofRegistrationWebViewClient);

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm)
            {
                SdkLogger.logDebug(LOG_TAG,"Webview Console: "+cm.message());
                // Returning false lets the default console handling run as well as the log line.
                return false;
            }
        });
        // Keep file scheme URLs from reading other files or any other origin
        webView.getSettings().setAllowFileAccessFromFileURLs( false );
        webView.getSettings().setAllowUniversalAccessFromFileURLs( false );
        // No access to the file system or content providers
        webView.getSettings().setAllowFileAccess( false );
        webView.getSettings().setAllowContentAccess( false );
        // The cache and history are cleared so that no earlier page or back entry carries into
        // this registration.
        webView.clearCache( true );
        webView.clearHistory();
    }

    private void loadRegistrationPage() {
        SdkLogger.logDebug(LOG_TAG, "loadRegistrationPage ==" + isDestroyed() + " - " + isFinishing() + " ");
        // If the activity is already destroyed, code 9979 is reported through onRegistrationError
        // instead of loading.
        if (isDestroyed()) {
                SdkLogger.logDebug(LOG_TAG, "come to here");
            onRegistrationError("9979");
            return;
        }
        loadingDialog = ProgressHudDialog.showProgressHud(this,"Loading...",true,this);
        // The fragment request is posted on the current looper, which is the main one when called
        // from onCreate, and runs 500 ms after the loading dialog is shown.
        new Handler(Looper.myLooper()).postDelayed(
                this::requestRegistrationPage,
                500);
    }


    @Override
    public void onBackPressed() {
        // Back never navigates inside the WebView. It logs the history, dismisses the dialog,
        // notifies VGuardService, and ends the flow with failure code 9992. super is not called,
        // because returnResult calls finish.
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        SdkLogger.logDebug(LOG_TAG,"webview url history size(): " + mWebBackForwardList.getSize());

        dismissLoadingDialog();

        for (int index = 0; index < mWebBackForwardList.getSize(); index++) {
            SdkLogger.logDebug(LOG_TAG,"webview url history(" + index + "): " + mWebBackForwardList.getItemAtIndex(index).getOriginalUrl());
            String url = mWebBackForwardList.getItemAtIndex(index).getOriginalUrl();
        }
        VGuardService.onActivityPaused();
        returnResult(false, "9992");
    }

    /**
     * finish only schedules closing, so the callback still runs after it here; finishWithResult
     * makes the same two calls in the opposite order.
     */
    private void returnResult(boolean success, String resultCode) {
        dismissLoadingDialog();
        finish();
        if (NofService.getRegistrationInstace() != null) {
            NofService.getRegistrationInstace().onResult(success, resultCode);
        }
    }

    @Override
    public void onDestroy() {
        SdkLogger.logDebug(LOG_TAG,"onDestroy aaa");
        super.onDestroy();
        // Runs after super.onDestroy so that a dialog still showing is closed along with the
        // window.
        dismissLoadingDialog();
    }

    private void loadHtml(String html) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        SdkLogger.logDebug(LOG_TAG,"NofService.getNofWebRegistrationUrl():"+NofService.getNofWebRegistrationUrl());

        // Using the registration URL as the base URL resolves the page's relative links against
        // that URL and gives the page its origin.
        String baseUrl = NofService.getNofWebRegistrationUrl();
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", StandardCharsets.UTF_8.name(), null);
        // The tracking hook receives the same arguments as the real load.
        JSHookAop.loadDataWithBaseURL(webView, baseUrl, html, "text/html", StandardCharsets.UTF_8.name(), null);

    }

    private void initializeDataFragment() {
        // Reuse the data fragment if it is already attached
        Fragment dataFragment = getSupportFragmentManager().findFragmentByTag("DATA_FRAGMENT");

        if (!(dataFragment instanceof NofRegistrationDataFragment)) {
            dataFragment = NofRegistrationDataFragment.newInstance(this, this.okhttpHelper, this.sessionHelper);

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(dataFragment, "DATA_FRAGMENT");

            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            fragmentTransaction.commitAllowingStateLoss();
        }

        this.dataFragment = (NofRegistrationDataFragment) dataFragment;

        // Runs on both the new and the reused path, so the fragment always reports to the current
        // activity.
        this.dataFragment.setView(this);
    }

    private void requestRegistrationPage() {
        dataFragment.loadRegistrationPage();
    }

    @Override
    public void onRegistrationRequestSuccess(final String htmlPage) {
        // The result may arrive off the main thread, so the WebView load is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(() -> loadHtml(htmlPage));
    }

    @Override
    public void onRegistrationRequestFailure(final String errorCode) {
        // Only the dismissal is posted; onResult and finish run at once on the calling thread, so
        // the caller can hear the result before the dialog closes.
        new Handler(Looper.getMainLooper()).post(this::dismissLoadingDialog);

        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace != null) {
            registrationInstace.onResult(false, errorCode);
        }
        finish();
    }

    @Override
    public void onRegistrationPinRequestSuccess(final String otpHtmlPage) {
        // Unlike onRegistrationRequestSuccess, this does not post to the main thread, so loadHtml
        // runs on whichever thread calls it.
        loadHtml(otpHtmlPage);
    }

    @Override
    public void doPinFlow(final String publicKeyExponent, final String publicKeyModulus, final String serverRandom) {
        // The arguments are reordered: showPinOverlay takes serverRandom first.
        runOnUiThread(() ->
                showPinOverlay(serverRandom, publicKeyExponent, publicKeyModulus));
    }

    @Override
    public void pinBlockSuccess(final String pinBlock, final int pinLength, final String serverRandom) {
        // Passes the PIN block to the fragment, which reports its outcome back through the
        // RegistrationView callbacks.
        dataFragment.loadOtpPage(pinBlock, pinLength, serverRandom);

    }

    @Override
    public void pinBlockFailure(final String errorCode) {
        // Nothing to do on failure
    }

    private void showPinOverlay(String serverRandom, String publicKeyExponent, String publicKeyModulus) {
        SdkLogger.logDebug(LOG_TAG, "doPinFlow - serverRandom : " + serverRandom);

        // The container is made visible on every call, but the fragment is created only when none
        // is tagged PIN_OVERLAY_FRAGMENT. An existing overlay therefore keeps the key values it
        // was first created with.
        pinOverlayContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();

        String frgmentTag = "PIN_OVERLAY_FRAGMENT";

        Fragment pinOverlayFragment = getSupportFragmentManager().findFragmentByTag(frgmentTag);

        if (!(pinOverlayFragment instanceof PinOverlayFragment)) {
            pinOverlayFragment = PinOverlayFragment.getInstance(
                    publicKeyExponent,
                    publicKeyModulus,
                    serverRandom,
                    "Please enter your card PIN",
                    "9999",
                    "8888");

            ((PinOverlayFragment) pinOverlayFragment).setCallback(this);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container_pin_overlay, pinOverlayFragment, frgmentTag);

            // A plain commit throws if it runs after the activity state has been saved.
            fragmentTransaction.commit();
        }
    }


    @Override
    public void onRegistrationPinRequestFailure(final String errorCode) {
        dismissLoadingDialog();


        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace != null) {
            registrationInstace.onResult(false, errorCode);
        }

        finish();
    }

    @Override
    public void onRegistrationError(final String errorCode) {
        SdkLogger.logDebug(LOG_TAG, "Registration error: " + errorCode);

        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace == null) {
            SdkLogger.logDebug(LOG_TAG, "Could not retrieve Registration Instance");
            return;
        }

        registrationInstace.onResult(false, errorCode);

        finish();
    }
    @Override
    public void onProcessError(final String errorCode) {
        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace == null) {
            SdkLogger.logDebug(LOG_TAG, "Could not retrieve Registration Instance");
            return;
        }

        registrationInstace.onResult(false, errorCode);

        finish();
    }

    @Override
    public void onRegistrationCompleted(final String authToken) {
        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace == null) {
            SdkLogger.logDebug(LOG_TAG, "Could not retrieve Registration Instance");
            return;
        }

        // With a token, success is reported after 700 ms on the main looper, using the instance
        // looked up now. A null token reports failure with a null code at once.
        if (authToken != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishWithResult(registrationInstace, authToken),700);
        } else {
            registrationInstace.onResult(false, null);
            finish();
        }
    }

    private void finishWithResult(Registration registration,String authToken){
        registration.onResult(true, authToken);
        finish();
    }

    @Override
    public void onRegistrationResponseNotFound() {
        SdkLogger.logDebug(LOG_TAG, "Registration response not found");

        Registration registrationInstace = NofService.getRegistrationInstace();
        if (registrationInstace == null) {
            SdkLogger.logDebug(LOG_TAG, "Could not retrieve Registration Instance");
            return;
        }

        // Reports failure with code 9996.
        registrationInstace.onResult(false, "9996");
        finish();
    }

    private void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The JavascriptInterface methods are called by WebView on its own background thread rather
     * than the UI thread. Each method checks only that the weak reference is still set before
     * forwarding.
     */
    public class JsBridge
    {
        public WeakReference<NofRegistrationDataFragment> fragmentRef;

        public JsBridge(NofRegistrationDataFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void processRegistrationResponse(final String jwe){
            SdkLogger.logDebug(LOG_TAG, "Webview JS called: processRegistrationResponse(jwe)");

            if (hasFragment()) {
                // hasFragment checks the weak reference, but the activity field is used here, and
                // also in processError and processSecureResponse.
                NofRegistrationDataFragment dataFragment = NofRegistrationWebViewActivity.this.dataFragment;

                dataFragment.onReceiveRegistrationPinResponseJwe(jwe);
            }else{
                SdkLogger.logDebug(LOG_TAG, "Fragment not reachable");
            }
        }

        @JavascriptInterface
        public void processPin(final String jwe){
            SdkLogger.logDebug(LOG_TAG, "Webview JS called: processPin(jwe)");

            if (hasFragment()) {
                NofRegistrationDataFragment dataFragment = fragmentRef.get();

                // Routes to the same fragment method as processSecureResponse, while
                // processRegistrationResponse goes to the PIN response handler.
                dataFragment.onReceiveRegistrationResponseJwe(jwe);
            }else{
                SdkLogger.logDebug(LOG_TAG, "Fragment not reachable");

            }
        }

        @JavascriptInterface
        public void processError(final String errorCode){
            SdkLogger.logDebug(LOG_TAG, "Webview JS called: processError(errorCode)");

            if (hasFragment()) {
                NofRegistrationDataFragment dataFragment = NofRegistrationWebViewActivity.this.dataFragment;

                // When the fragment is gone, the error is dropped without a log line.
                dataFragment.onReceiveProcessError(errorCode);
            }
        }

        public final boolean hasFragment(){
            // True only when the reference was set and its fragment has not been collected.
            return fragmentRef != null && fragmentRef.get() != null;
        }
        @JavascriptInterface
        public void processSecureResponse(final String secureResponse){
            SdkLogger.logDebug(LOG_TAG,"Webview JS called: processSecureResponse(secureResponse)");

            if (hasFragment()) {
                NofRegistrationDataFragment dataFragment = NofRegistrationWebViewActivity.this.dataFragment;

                dataFragment.onReceiveRegistrationResponseJwe(secureResponse);
            }

        }
    }

    /************************************************ Activity methods ************************************************/
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean result;

        // The up arrow is treated the same as back, and every item is passed to the tracking
        // helper whether or not it was handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        return result;
    }

    /************************************************ View methods ************************************************/
    @Override

    public CreationExtras getDefaultViewModelCreationExtras() {
        // ViewModels built through the default factory get no default creation extras.
        return CreationExtras.Empty.INSTANCE;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        SdkLogger.logDebug(LOG_TAG, "onCancel...");
        // Cancelling the loading dialog ends the flow the same way back does, with code 9992.
        onBackPressed();
    }

    private Location getLastKnownLocation() {
        // Requires the fine location permission
        int permissionCheckAfterAPI23 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // A value of 0 is PackageManager.PERMISSION_GRANTED, so without fine location permission
        // this returns null.
        if(permissionCheckAfterAPI23 == 0) {
            Location bestLocation = null;
            LocationManager mLocationManager=(LocationManager)getSystemService(NofRegistrationWebViewActivity.LOCATION_SERVICE);
            if (mLocationManager == null){
                return null;
            }
            List<String> providers=mLocationManager.getProviders(true);
            // Each enabled provider overwrites bestLocation, so the result is the last provider's
            // fix, which may be null even when an earlier provider had one.
            for (String provider:providers) {
                bestLocation = mLocationManager.getLastKnownLocation(provider);
            }
            return bestLocation;
        }
        return null;
    }
}
