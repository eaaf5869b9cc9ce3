/*
 * Serializable description of a language: an ISO3 code, which the kit turns into its Locale, and a
 * display name.
 */
package com.lorsalin.lib.lki18n;

import android.text.TextUtils;

import java.io.Serializable;

public class LKI18nLanguage implements Serializable {
    private String ISO3countryCode;
    private String countryCodeName;

    public String getCountryCodeName() {
        return countryCodeName;
    }

    public String getISO3countryCode() {
        return ISO3countryCode;
    }

    /**
     * False for a null or empty code; setLanguage rejects such a language with error 256.
     */
    public boolean isValidate() {
        return !TextUtils.isEmpty(ISO3countryCode);
    }

    public void setCountryCodeName(String countryCodeName) {
        this.countryCodeName = countryCodeName;
    }

    public void setISO3CountryCode(String ISO3countryCode) {
        this.ISO3countryCode = ISO3countryCode;
    }
}
