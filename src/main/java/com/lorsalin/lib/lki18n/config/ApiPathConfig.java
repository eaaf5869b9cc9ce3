/*
 * Holds the API path used to fetch the version, and can only be created through Builder because
 * the constructor is private. Builder fills one instance and hands that same instance back from
 * build.
 */
package com.lorsalin.lib.lki18n.config;

import android.text.TextUtils;

/**
 * Api 路径
 *
 */

public class ApiPathConfig {

    private String mVersionPath;

    private ApiPathConfig() {
    }

    public static class Builder {

        private ApiPathConfig mApiPathConfig;

        public Builder(){
            mApiPathConfig = new ApiPathConfig();
        }

        private void throwException(String msg){
            throw new IllegalArgumentException(msg);
        }

        public ApiPathConfig build() {
            // TextUtils.isEmpty rejects both null and an empty path, so build throws
            // IllegalArgumentException unless setVersionPath was called first.
            if (TextUtils.isEmpty(mApiPathConfig.mVersionPath)) {
                throwException("Path to get version should not be null");
            }
            return mApiPathConfig;
        }

        public Builder setVersionPath(String path) {
            mApiPathConfig.mVersionPath = path;
            return this;
        }
    }

}
