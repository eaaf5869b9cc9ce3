/*
 * Maps each gateway environment to its API base URL, to the host of its hosted payment UI, and to
 * the matching securepay environment. The system properties pgw.api.url and pgw.ui.url, when set,
 * replace those URLs for every constant.
 */
package com.garrovo.pgw.sdk.android.enums;

public enum APIEnvironment {
    Sandbox("https://sandbox-pgw.2c2p.com/payment/4.3"),
    Production("https://pgw.2c2p.com/payment/4.3"),
    ProductionIndonesia("https://pgwid.2c2p.com/payment/4.3");

    /**
     * The API base URL that getName returns when pgw.api.url is not set.
     */
    private String apiEnvironment;

    APIEnvironment(String apiEnvironment) {
        this.apiEnvironment = apiEnvironment;
    }

    /**
     * The system property "pgw.api.url", when set, takes the place of every environment's URL.
     */
    public String getName() {
        return System.getProperty("pgw.api.url", apiEnvironment);
    }

    /**
     * Builds the "info" URL with no locale, which is the /#/info/<token> shape that
     * PGWWebViewClient.onPageStarted extracts its token from.
     */
    public String getPaymentResponseReturnUrl(String paymentToken) {
        return buildPaymentUrl(paymentToken, "info", "");
    }

    public String getPaymentUIUrl(String paymentToken, String locale) {
        return buildPaymentUrl(paymentToken, "token", locale);
    }

    /**
     * With token "T", the path is "payment/4.1/#/token/T"; with locale "en" it becomes
     * "payment/4.1/en/#/token/T". The host chosen below is prefixed to the path.
     */
    private String buildPaymentUrl(String paymentToken, String type, String locale) {
        String region = "";
        // Only Sandbox and ProductionIndonesia have their own UI hosts; Production takes the
        // default.
        if (this.equals(Sandbox))
            region = "https://sandbox-pgw-ui.2c2p.com/";
        else if (this.equals(ProductionIndonesia))
            region = "https://pgwid-ui.2c2p.com/";
        else
            region = "https://pgw-ui.2c2p.com/";
        // The system property "pgw.ui.url" (ending in "/"), when set, takes the place of the host.
        region = System.getProperty("pgw.ui.url", region);

        String path = "payment/4.1/#/" + type + "/" + paymentToken;
        if (!locale.isEmpty())
            path = "payment/4.1/" + locale + "/#/" + type + "/" + paymentToken;
        return region + path;
    }

    /**
     * Only Sandbox maps to SANDBOX; both Production and ProductionIndonesia map to PRODUCTION.
     */
    public com.garrovo.pgw.sdk.android.securepay.APIEnvironment getSecurePayAPIEnvironment() {
        if (this.equals(Sandbox))
            return com.garrovo.pgw.sdk.android.securepay.APIEnvironment.SANDBOX;
        return com.garrovo.pgw.sdk.android.securepay.APIEnvironment.PRODUCTION;
    }
}
