package com.garrovo.pgw.sdk.android.proguard;

import java.lang.reflect.Type;

public interface BodyConverter {
    Object fromResponseBody(ResponseBody responseBody, Type type) throws ConversionException;

    RequestBody toRequestBody(Object obj);
}
