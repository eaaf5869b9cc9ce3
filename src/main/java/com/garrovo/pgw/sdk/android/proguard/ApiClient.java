package com.garrovo.pgw.sdk.android.proguard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Turns a service interface into HTTP calls. Each service method is annotated with {@link POST}
 * and takes a JsonModel request and a {@link ResponseCallback}; the request is posted as JSON to
 * the environment URL plus the method's path, on a background thread, and the response body is
 * read into the callback's type argument and delivered on the platform's callback executor.
 */
public final class ApiClient {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface POST {
        String value();
    }

    private final String environment;
    private final int logLevel;
    private final HeaderProvider headerProvider;
    private final CallFactory callFactory;
    private final BodyConverter converter;
    private final Executor callbackExecutor;
    private final ExecutorService backgroundExecutor;
    private final Logging.Logger logger;

    private ApiClient(Builder builder) {
        Platform platform = Platform.get();
        this.environment = builder.environment;
        this.logLevel = builder.logLevel;
        this.headerProvider = builder.headerProvider;
        this.callFactory = platform.getCallFactoryProvider().get();
        this.converter = platform.getBodyConverter();
        this.callbackExecutor = platform.getCallbackExecutor();
        this.backgroundExecutor = platform.getBackgroundExecutor();
        this.logger = platform.getLogger();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    enqueue(method, args[0], (ResponseCallback<Object>) args[1]);
                    return null;
                });
    }

    private void enqueue(Method method, final Object model, final ResponseCallback<Object> callback) {
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            throw new IllegalArgumentException(method.getName() + " has no @POST path.");
        }
        final String url = join(environment, post.value());
        final Type responseType = ((ParameterizedType) method.getGenericParameterTypes()[1]).getActualTypeArguments()[0];
        backgroundExecutor.execute(() -> {
            try {
                Request request = new Request("POST", url, headers(), converter.toRequestBody(model));
                log(Logging.BASIC, "--> POST " + url);
                if (logLevel >= Logging.BODY && model instanceof JsonModel) {
                    log(Logging.BODY, ((JsonModel<?>) model).toJson());
                }
                ResponseBody response = callFactory.execute(request);
                log(Logging.BASIC, "<-- " + response.getStatusCode() + " " + url);
                if (response.getStatusCode() < 200 || response.getStatusCode() > 299) {
                    throw new ApiError("HTTP " + response.getStatusCode() + " from " + url, null, response.getStatusCode());
                }
                final Object result = converter.fromResponseBody(response, responseType);
                callbackExecutor.execute(() -> callback.onResponse(result));
            } catch (ApiError e) {
                fail(callback, e);
            } catch (Exception e) {
                fail(callback, new ApiError(e.getMessage(), e));
            }
        });
    }

    private void fail(final ResponseCallback<Object> callback, final ApiError error) {
        log(Logging.FULL, "<-- FAILED " + error);
        callbackExecutor.execute(() -> callback.onFailure(error));
    }

    private List<HttpHeader> headers() {
        final List<HttpHeader> headers = new ArrayList<>();
        if (headerProvider != null) {
            headerProvider.addHeaders((name, value) -> headers.add(new HttpHeader(name, value)));
        }
        if (logLevel >= Logging.HEADERS) {
            for (HttpHeader header : headers) {
                log(Logging.HEADERS, header.getName() + ": " + header.getValue());
            }
        }
        return headers;
    }

    private void log(int level, String message) {
        if (logLevel >= level && logLevel > Logging.NONE) {
            logger.log(message);
        }
    }

    private static String join(String base, String path) {
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    public static final class Builder {
        private String environment;
        private int logLevel = Logging.NONE;
        private HeaderProvider headerProvider;

        /**
         * The base URL every service path is appended to.
         */
        public Builder environment(String environment) {
            this.environment = environment;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder headerProvider(HeaderProvider headerProvider) {
            this.headerProvider = headerProvider;
            return this;
        }

        public ApiClient build() {
            if (environment == null || environment.isEmpty()) {
                throw new IllegalStateException("Environment URL must be set.");
            }
            return new ApiClient(this);
        }
    }
}
