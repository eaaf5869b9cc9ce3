package com.zalnovex.netspay.api;

import java.util.List;

/** The outcome of a host service call: its parameters, or the host's response code and error. */
public interface ServiceCallback {

    void onServiceSuccess(List<?> params);

    void onServiceFailure(String respCode, String error);
}
