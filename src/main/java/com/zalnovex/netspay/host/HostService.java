package com.zalnovex.netspay.host;

import com.zalnovex.netspay.host.message.DHRequest;
import com.zalnovex.netspay.host.message.DHResponse;
import com.zalnovex.netspay.host.message.MAPApplicationLoginRequest;
import com.zalnovex.netspay.host.message.MAPApplicationLoginResponse;
import com.zalnovex.netspay.host.message.MAPSecureRequest;
import com.zalnovex.netspay.host.message.MAPSecureResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The host's message endpoint (the host URL itself, e.g. .../mapserver/txn): each message is a JSON
 * body the host tells apart by its messageType.
 */
public interface HostService {

    @POST("/")
    DHResponse requestDH(@Body DHRequest request);

    @POST("/")
    MAPApplicationLoginResponse requestApplicationLogin(@Body MAPApplicationLoginRequest request);

    @POST("/")
    MAPSecureResponse requestSecureMessage(@Body MAPSecureRequest request);
}
