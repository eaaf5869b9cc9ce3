/*
 * Connects a native library to Android platform services. The native library is loaded when the
 * class initializes, and the class declares native logging and credential methods beside static
 * helpers that return device facts, app facts, file paths and file contents as byte arrays,
 * strings or ints. Most static helpers read the shared static ctx, so it must be assigned before
 * they run. TTHelper sends HTTPS requests with Basic or Digest authentication on a background
 * thread and stores the body, status code and end time, which getTrustedTimeStatus later reads
 * through the shared helper field. Other helpers read, write and migrate a named file whose folder
 * depends on the SDK level, and add up file-system and build.prop checks into an integer score.
 */
package vkey.android.vos;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.quamera.nofsdk.card.LogType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class VosWrapperBase{
	static {
        try {
            // Runs once, when the class is first initialized, so the native methods below are
            // bound before any caller can reach them.
            System.loadLibrary("vosWrapperEx");
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The static and instance variants take the same arguments, so callers with or without an
	 * instance can log through the native side.
	 */
	public static native void Log(LogType level, short code, String tag, String title, String message, String detail, Object ...args);
	public native void log(LogType level, short code, String tag, String title, String message, String detail, Object ...args);
    public native int initVSSecureLog(String uuid);
	public native void forceSyncLogs();
	public native void setLoggerBaseUrl(String url);
	
    /**
     * Shared by every static helper below and null until code outside this class assigns it.
     * Helpers that touch ctx outside a try block throw NullPointerException while it is unset, and
     * the others catch the failure and fall back.
     */
    public static Context ctx = null;
    
    /**
     * Lowercase hex digits indexed by nibble value (0 to 15), used by encodeHex.
     */
    public static final char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Holds the settings and outcome of one HTTPS request. The static callers fill userId,
     * userPassword, url, timeoutSeconds and requestBuffer, then call fetch or send. The worker
     * thread writes result, statusCode and endTime, which are read later from another thread.
     */
    public static class TTHelper {
        public String userId, userPassword, url;
        public int timeoutSeconds;
        public Context context;
        public byte[] requestBuffer;
        public int requestSize;
        public Date endTime;
        /**
         * Stays null until a fetch worker finishes with a 2xx body; it also stays null after a
         * non-2xx response or an exception.
         */
        public String result = null;
        public int statusCode = 0;
        
        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }

        public Date getEndTime() {
            return this.endTime;
        }
        
        public String getResult() {
            return result;
        }
        
        public int getStatusCode() {
            return statusCode;
        }
        
        final void setResult(String message) {
            result = message;
        }
        
        final void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
        
        /**
         * Joins the lines without their terminators, so "a\nb" becomes "ab". It decodes with the
         * platform default charset and leaves closing the stream to the caller.
         */
        public static String streamToString(InputStream in) throws IOException
        {
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) out.append(line);
            return out.toString();
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
        
        /**
         * Each createSocket call builds a fresh TLSv1.2 context with mKeyManagers and a
         * StrictTrustManager. If building that context fails with KeyManagementException or
         * NoSuchAlgorithmException, the call falls back to internalSSLSocketFactory from the
         * constructor. As an inner class of TTHelper, it needs an enclosing TTHelper instance.
         */
        public class TLSSocketFactory extends SSLSocketFactory {
			   public final String TAG = TLSSocketFactory.class.getSimpleName();
			 
			   /**
			    * Set only by the constructors. The vg_createSocket overloads declare a local with
			    * the same name, so this field keeps the constructor's context.
			    */
			   public SSLContext mSslContext;
			   public SSLSocketFactory internalSSLSocketFactory;
			   /**
			    * Null means no client certificate. Only the URL constructor replaces it, and only
			    * when both the certificate bytes and the password are non-null.
			    */
			   public KeyManager[] mKeyManagers = null;

			   /**
			    * The five vg_createSocket overloads differ only in the target form they pass
			    * through. InetAddress variants take the trust manager's host from getHostName(),
			    * which can trigger a reverse lookup.
			    */
			   private Socket vg_createSocket(String host, int port) throws IOException, KeyManagementException, NoSuchAlgorithmException {
				    Log.d("ssl", "vg_createSocket host");

				   	SSLContext mSslContext = SSLContext.getInstance("TLSv1.2");
					mSslContext.init(mKeyManagers, new TrustManager[]{new StrictTrustManager("vg_createSocket", host, port)}, null);

					return mSslContext.getSocketFactory().createSocket(host, port);
				}

		   		private Socket vg_createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		   			Log.d("ssl", "vg_createSocket host");

		   			SSLContext mSslContext = SSLContext.getInstance("TLSv1.2");
			 		mSslContext.init(mKeyManagers, new TrustManager[]{new StrictTrustManager("vg_createSocket", host, port)}, null);

			 		return mSslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
		   		}

		   		private Socket vg_createSocket(InetAddress host, int port) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		   			Log.d("ssl", "vg_createSocket host");

		   			SSLContext mSslContext = SSLContext.getInstance("TLSv1.2");
		 			mSslContext.init(mKeyManagers, new TrustManager[]{new StrictTrustManager("vg_createSocket", host.getHostName(), port)}, null);

		 			return mSslContext.getSocketFactory().createSocket(host, port);
		   		}

		   		private Socket vg_createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		   			Log.d("ssl", "vg_createSocket host");

		   			SSLContext mSslContext = SSLContext.getInstance("TLSv1.2");
		 			mSslContext.init(mKeyManagers, new TrustManager[]{new StrictTrustManager("vg_createSocket", host.getHostName(), port)}, null);

		 			return mSslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
		   		}

		   		/**
		   		 * Layers TLS over the already connected socket s; when autoClose is true, closing
		   		 * the returned socket also closes s.
		   		 */
		   		private Socket vg_createSocket(Socket s, String host, int port, boolean autoClose)  throws IOException, KeyManagementException, NoSuchAlgorithmException {
		   			Log.d("ssl", "vg_createSocket host");

		   			SSLContext mSslContext = SSLContext.getInstance("TLSv1.2");
		 			mSslContext.init(mKeyManagers, new TrustManager[]{new StrictTrustManager("vg_createSocket", host, port)}, null);

		 			return mSslContext.getSocketFactory().createSocket(s, host, port, autoClose);
		   		}
		  
			   /**
			    * Creates a TLSv1.2 socket factory without a client certificate.
			    *
			    * @throws KeyManagementException when we cannot manage keys
			    * @throws NoSuchAlgorithmException when a protocol is not supported
			    */
			   public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
				    // Passing null key managers means the handshake offers no client certificate.
				    mSslContext = SSLContext.getInstance("TLSv1.2");
				    mSslContext.init(null, new TrustManager[]{new StrictTrustManager("TLSSocketFactory")}, null);
				    internalSSLSocketFactory = mSslContext.getSocketFactory();
			   }
			
			   public TLSSocketFactory(URL url, byte[] certificate, String certificatePassword) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		   			int port = (url.getPort()==-1)?url.getDefaultPort():url.getPort();
					TrustManager[] trustManagers = new TrustManager[] {new StrictTrustManager("TLSSocketFactory", url.getHost(), port)};

					KeyStore keystore = KeyStore.getInstance("PKCS12");
					// The PKCS12 store is created in every case but loaded only when both values
					// are present; otherwise mKeyManagers stays null and the context runs without
					// a client key.
					if(certificate!=null && certificatePassword!=null) {
						keystore.load(new ByteArrayInputStream(certificate), certificatePassword.toCharArray());

						KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
						// The same password unlocks both the key store and the private key inside
						// it.
						kmf.init(keystore, certificatePassword.toCharArray());

						mKeyManagers = kmf.getKeyManagers();
					}

				    mSslContext = SSLContext.getInstance("TLSv1.2");
				    mSslContext.init(mKeyManagers, trustManagers, null);
				    internalSSLSocketFactory = mSslContext.getSocketFactory();
			   }
			
			   /**
			    * Only reads and logs the enabled protocol list. The socket is returned unchanged,
			    * and null or non-SSL sockets pass straight through.
			    */
			   private Socket enableTLSOnSocket(Socket socket) {
				    if(socket != null && (socket instanceof SSLSocket)) {
						try{
				    		String[] protocols = ((SSLSocket)socket).getEnabledProtocols();
				    		Log.d("enableTLSOnSocket", "-- enableTLSOnSocket"+protocols);
						}catch (IllegalArgumentException e) {
					    	Log.w(TAG, "Could not enable protocol/s, TLSv1, TLSv1.1, TLSv1.2" + e.getMessage());
					    }
				    }
				    return socket;
			   }
			
			   @Override
			   public String[] getDefaultCipherSuites() {
			    // Cipher suite lists come from the constructor's context, not from the per-call
			    // contexts that vg_createSocket creates.
			    return internalSSLSocketFactory.getDefaultCipherSuites();
			   }
			
			   @Override
			   public String[] getSupportedCipherSuites() {
			    return internalSSLSocketFactory.getSupportedCipherSuites();
			   }
			
			   @Override
			   public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
			    Log.d(TAG, "createSocket(Socket socket, String host, int port, boolean autoClose) host: " + host);
				try {
					// Each override follows the same order: try a per-call context first, and use
					// the prebuilt factory only when that context cannot be created. I/O failures
					// from either path still propagate as IOException.
					return enableTLSOnSocket(vg_createSocket(s, host, port, autoClose));
			    } catch (KeyManagementException | NoSuchAlgorithmException e) {
			    	Log.e(TAG, TAG, e);
			    	return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
			    }			
			   }
			
			   @Override
			   public Socket createSocket(String host, int port) throws IOException {
			    Log.d(TAG, "createSocket(String host, int port) host: " + host);
				try {
					return enableTLSOnSocket(vg_createSocket(host, port));
			    } catch (KeyManagementException | NoSuchAlgorithmException e) {
			    	Log.e(TAG, TAG, e);
			    	return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
			    }
			   }
			
			   @Override
			   public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			    Log.d(TAG, "createSocket(String host, int port, InetAddress localHost, int localPort) host: " + host);
				try {
					return enableTLSOnSocket(vg_createSocket(host, port, localHost, localPort));
			    } catch (KeyManagementException | NoSuchAlgorithmException e) {
			    	Log.e(TAG, TAG, e);
			    	return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
			    }
			   }
			
			   @Override
			   public Socket createSocket(InetAddress host, int port) throws IOException {
			    Log.d(TAG, "createSocket(InetAddress host, int port) host: " + host);
				try {
					return enableTLSOnSocket(vg_createSocket(host, port));
			    } catch (KeyManagementException | NoSuchAlgorithmException e) {
			    	Log.e(TAG, TAG, e);
			    	return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
			    }
			   }

			   @Override
			   public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
			    Log.d(TAG, "createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) host: " + address.getHostName());
				try {
					return enableTLSOnSocket(vg_createSocket(address, port, localAddress, localPort));
			    } catch (KeyManagementException | NoSuchAlgorithmException e) {
			    	Log.e(TAG, TAG, e);
			    	return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
			    }
			   }
		}

        /**
         * The constructors ignore their arguments. The server check defers to the platform's
         * default X.509 trust manager.
         */
        public class StrictTrustManager implements X509TrustManager {
            public StrictTrustManager(String method) {}

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty array, not null, tells the peer that no issuer list is advertised.
                return new X509Certificate[0];
            }

			public StrictTrustManager(String method, String host, int port) {
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType)
					throws CertificateException {
				// delegate to the platform's default trust store
				try {
					TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					// Initializing with a null KeyStore selects the platform's default set of
					// trusted certificate authorities.
					factory.init((KeyStore) null);
					for (TrustManager manager : factory.getTrustManagers()) {
						if (manager instanceof X509TrustManager) {
							((X509TrustManager) manager).checkServerTrusted(chain, authType);
							// Only the first X509TrustManager is consulted. A chain it rejects
							// throws from the call above, and returning here marks the chain
							// accepted.
							return;
						}
					}
				} catch (NoSuchAlgorithmException | KeyStoreException e) {
					// Wraps factory setup failures so callers see only CertificateException, the
					// type this interface declares.
					throw new CertificateException(e);
				}
				// Reached only when the default factory yields no X509TrustManager.
				throw new CertificateException("No default X509TrustManager available");
			}
        }
        
        private MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException {
            return MessageDigest.getInstance(algorithm);
        }

        /**
         * Produces a 32-character lowercase hex MD5 of the current millisecond count, so two calls
         * in the same millisecond return the same value.
         */
        private String createCnonce() throws UnsupportedEncodingException, NoSuchAlgorithmException {
            MessageDigest md = createMessageDigest("MD5");
            String opaque = Long.toString(System.currentTimeMillis());
            return new String(encodeHex(md.digest(opaque.getBytes("US-ASCII"))));
        }

        /**
         * For a Digest challenge, computes an RFC 2617-style response with qop and a fixed nonce
         * count of 00000001. Any other header value gets a Basic header. The result is never null.
         */
        private String processChallenge(URL u, String method, String wwwAuthenticateHeader) throws UnsupportedEncodingException, NoSuchAlgorithmException {

            if (wwwAuthenticateHeader.startsWith("Digest")) {
                String header = wwwAuthenticateHeader.replaceFirst("Digest", "");
                // For the header Digest realm="r", nonce="n", qop="auth": removing the first
                // "Digest" and splitting on commas gives entries such as realm="r". Each entry is
                // split at its first '=' and loses its first and last characters, so realm maps to
                // r. An entry without '=' throws ArrayIndexOutOfBoundsException.
                String keyValue[] = header.split(",");
                HashMap<String, String> data = new HashMap<String, String>();
                for(String elementKey : keyValue) {
                    elementKey = elementKey.trim();
                    String key[] = elementKey.split("=", 2);
                    data.put(key[0],key[1].substring(1, key[1].length()-1));
                }

                // getFile() returns the path plus any query string, so /a?b=1 is hashed and sent
                // as the uri.
                String uri = u.getFile();
                MessageDigest md = createMessageDigest("MD5");
                // HA1 = MD5(user:realm:password). The leading empty string turns a null userId
                // into the text "null" rather than throwing.
                byte[] ha1 = md.digest((""+userId+":"+data.get("realm")+":"+userPassword).getBytes("US-ASCII"));
                String sha1 = new String(encodeHex(ha1));
                md.reset();

                // HA2 = MD5(method:uri). MessageDigest.digest already resets the digest, so each
                // hash here starts fresh.
                byte[] ha2 = md.digest((method+":"+uri).getBytes("UTF-8"));
                String sha2 = new String(encodeHex(ha2));
                String cnonce = createCnonce();

                // The final response is MD5(HA1:nonce:00000001:cnonce:qop:HA2), and the same nonce
                // count and cnonce appear in the header below.
                String tmp = ""+sha1+":"+data.get("nonce")+":"+"00000001"+":"+cnonce+":"+data.get("qop")+":"+sha2;
                byte[] ha3 = md.digest(tmp.getBytes("UTF-8"));
                String response = new String(encodeHex(ha3));

                return "Digest username=\""+userId+"\", "
                    +"realm=\""+data.get("realm")+"\", "
                    +"nonce=\""+data.get("nonce")+"\", "
                    +"uri=\""+uri+"\", "
                    +"response=\""+response+"\", "
                    +"qop=\""+data.get("qop")+"\", "
                    +"nc=00000001, "
                    +"cnonce=\""+cnonce+"\"";
            } else {
                // Uses the platform default charset. For example, user "u" with password "p" gives
                // "u:p", which encodes to "Basic dTpw".
                String auth = userId + ":" + userPassword;
                byte[] b = auth.getBytes();
                // The Base64 NO_WRAP flag keeps the encoded credentials on one line.
                return "Basic " + Base64.encodeToString(b, 0, b.length, android.util.Base64.NO_WRAP);
            }
        }

        /**
         * Clears the previous outcome, then returns at once while a new thread sends a POST to
         * url. The POST carries requestBuffer, no credentials and no client certificate, and
         * answers a 401 challenge with one authenticated retry.
         */
        public void fetch(final byte[] uid, final String versionName)
        {
            setResult(null);
            setStatusCode(0);
            setEndTime(null);

            // Each call starts its own thread. A still-running thread from an earlier call on the
            // same helper can later overwrite the fields.
            new Thread(new Runnable()
            {
                public void run()
                {
                	// The response array carries the status code back so it is recorded with the
                	// body.
                	int[] response = new int[]{0};
                	String body = null;
                	try {
                		// Exceptions rethrown through sneakyThrow land in the catch below and
                		// leave body null. The status is then whatever post_urlconnection stored
                		// before failing, or 0 if it failed before a response code arrived.
                		body = post_urlconnection(null, response, null, null);
                	} catch (Exception e) {
                		Log.d("V-OS.debug", "fetch: " + e.getMessage());
                	}
                	// The end time is recorded even on failure. getTrustedTimeStatus treats a null
                	// result as "no body" whatever endTime holds.
                	setEndTime(new Date());
                	setStatusCode(response[0]);
                	setResult(body);
                }
            }).start();
        }
        
        /**
         * Sends the request without recording the outcome, so result, statusCode and endTime stay
         * at the null, 0 and null values set here.
         */
        public void send(final byte[] uid, final String versionName) {
            setResult(null);
            setStatusCode(0);
            setEndTime(null);
    		
            new Thread(new Runnable()
            {
                public void run()
                {
                    try {
                        post_urlconnection(null, new int[]{0}, null, null);
                    } catch (Exception e) {
                        Log.d("V-OS.debug", "send: " + e.getMessage());
                    }
                }
            }).start();
        }
        
        /**
         * Sends a GET with optional Authorization, client certificate and TLS settings, and
         * returns the body only for 2xx responses. A 401 with a WWW-Authenticate header on an
         * unauthenticated attempt triggers exactly one recursive retry; that retry passes a
         * non-null authString, so it cannot recurse again.
         */
        public String get_urlconnection(final String authString, int[] response, byte[] certInfo, String certPswd) {
            String temp = null;
            HttpsURLConnection http = null;
            InputStream is = null;

            try
            {
                URL url = new URL(this.url);
                // timeoutSeconds is converted to milliseconds. 0 gives HttpURLConnection's
                // infinite timeout, and that is the case when the helper never had timeoutSeconds
                // set.
                int timeout = timeoutSeconds * 1000;
                int timeoutRead = timeoutSeconds * 1000;

                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Defers hostname checks to the connection's default verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };

                http = (HttpsURLConnection) url.openConnection();
                
                http.setHostnameVerifier(hostnameVerifier);
                // A new socket factory is built per request, so certInfo and certPswd apply only
                // to this connection.
                http.setSSLSocketFactory(new TLSSocketFactory(url, certInfo, certPswd));

                if (authString != null)
                {
                    http.setRequestProperty("Authorization", authString);
                }
                http.setReadTimeout(timeoutRead);
                http.setConnectTimeout(timeout);
                http.setRequestMethod("GET");
                http.setDoInput(true);
                http.connect();

                is = null;
                int statusCode = http.getResponseCode();
                // The caller's array receives each status code as it arrives, so after a retry it
                // holds the retry's code.
                response[0] = statusCode;
                String server = http.getHeaderField("WWW-Authenticate");
                if (authString == null && server != null && statusCode == 401 ) {
                    String authHeader = processChallenge(url, "GET", server);
                    if (authHeader != null) return get_urlconnection(authHeader, response, certInfo, certPswd);
                }

                // Integer division by 100 keeps only the class of the code: 204 gives 2 and
                // passes, 404 gives 4 and returns null. The finally block still disconnects.
                if (statusCode/100 != 2) return null;

                is = http.getInputStream();
                temp = streamToString(is);
            }
            catch (Exception ce)
            {
                Log.d("V-OS.debug", "get_urlconnection: " + ce.getMessage());
                // Passes the original checked exception up unchanged; callers such as fetch catch
                // Exception to handle it.
                throw sneakyThrow(ce);
            } finally {
                // A failing close is rethrown the same way, replacing the return value. Disconnect
                // runs only if the close succeeds.
                if (is != null) try{is.close();}catch(IOException e){throw sneakyThrow(e);}
                if (http != null) {http.disconnect();}
            }
            return temp;
        }
        
        /**
         * Same flow as get_urlconnection but with POST and requestBuffer as the body. The
         * authenticated retry writes requestBuffer again.
         */
        public String post_urlconnection(final String authString, int[] response, byte[] certInfo, String certPswd) {
            String temp = null;
            HttpsURLConnection http = null;
            InputStream is = null;

            try
            {
                URL url = new URL(this.url);
                int timeout = timeoutSeconds * 1000;
                int timeoutRead = timeoutSeconds * 1000;

                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };
                
                http = (HttpsURLConnection) url.openConnection();
                
                http.setHostnameVerifier(hostnameVerifier);
				http.setSSLSocketFactory(new TLSSocketFactory(url, certInfo, certPswd));
				
                if (authString != null)
                {
                    http.setRequestProperty("Authorization", authString);
                }
                http.setReadTimeout(timeoutRead);
                http.setConnectTimeout(timeout);
                http.setRequestMethod("POST");
                http.setDoInput(true);
                http.setDoOutput(true);

                // getOutputStream opens the connection, so the body is written before the explicit
                // connect call, which then has nothing left to do.
                OutputStream outputStream = http.getOutputStream();
                if (requestBuffer != null) outputStream.write(requestBuffer);
                http.connect();

                is = null;
                int statusCode = http.getResponseCode();
                response[0] = statusCode;
                String server = http.getHeaderField("WWW-Authenticate");
                if (authString == null && server != null && statusCode == 401 ) {
                    String authHeader = processChallenge(url, "POST", server);
                    if (authHeader != null) return post_urlconnection(authHeader, response, certInfo, certPswd);
                }

                if (statusCode/100 != 2) return null;

                is = http.getInputStream();
                temp = streamToString(is);
            }
            catch (Exception ce)
            {
                throw sneakyThrow(ce);
            } finally {
                if (is != null) try{is.close();}catch(IOException e){throw sneakyThrow(e);}
                if (http != null) {http.disconnect();}
            }
            return temp;
        }
    }

    public static native void logMetadata();

    public static String getDeviceModel()
    {
    	// For example, manufacturer "Acme" and model "X1" produce "Acme X1".
    	return Build.MANUFACTURER + " " + Build.MODEL;
    }
    
    /**
     * Returns the length in characters of the app files directory plus a trailing separator, or 0
     * when ctx or the lookup fails. getDefaultPath encodes the same string with the default
     * charset, so the two can differ for non-ASCII paths.
     */
    public static int getDefaultPathLength()
    {
        try {
        	return (ctx.getFilesDir().getAbsolutePath() + File.separator).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public static byte[] getDefaultPath()
    {
        try {
            return (ctx.getFilesDir().getAbsolutePath() + File.separator).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    
    /**
     * On failure, returns the bare filename's length, matching the bare filename that getFilePath
     * returns in the same case.
     */
    public static int getFilePathLength(String filename)
    {
        try {
        	return (ctx.getFilesDir().getAbsolutePath() + File.separator + filename).length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename.length();
    }
    
    public static byte[] getFilePath(String filename)
    {
        try {
            return (ctx.getFilesDir().getAbsolutePath() + File.separator + filename).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename.getBytes();
    }
    
    /**
     * Type 0 with a relative name copies the asset of that name into dataDir/files and returns the
     * copy's full path. For example, "fw/a.bin" first creates the folder files/fw. An IOException
     * returns "". Any other type, or an absolute name, returns the name untouched, and an empty
     * name throws StringIndexOutOfBoundsException.
     */
    public static String getVAFilepath(String filename, int filepathType)
    {
    	if( filepathType==0 && filename.charAt(0)!='/')
    	{
        	String tRetDir = ctx.getApplicationInfo().dataDir + "/files/";
        	
            File outFile = new File(tRetDir + filename);
            File fParent = outFile.getParentFile();
            if (!fParent.exists())
                fParent.mkdirs();

            // Always try to overwrite any previous saved file.
            if (outFile.exists())
                outFile.delete();

            try
            {
	            OutputStream outStream = new FileOutputStream(outFile);
	            InputStream inStream = ctx.getAssets().open(filename);
	            byte[] buffer = new byte[1024];
	            int read = 0;
	            // The copy loop stops at the first read that returns 0 or -1, and writes only the
	            // bytes actually read.
	            while ((read = inStream.read(buffer)) > 0)
	                outStream.write(buffer, 0, read);
	            inStream.close();
	            outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            
            return tRetDir + filename;
    	}
    	return filename;
    }

    public static int deleteTempFW(String filename, int filepathType)
    {
    	// Only type 0 names are deleted, resolved against the same dataDir/files folder that
    	// getVAFilepath copies into.
    	if( filepathType==0)
    	{
        	String tRetDir = ctx.getApplicationInfo().dataDir + "/files/";
        	
            File outFile = new File(tRetDir + filename);
            
            if (outFile.exists())
                outFile.delete();

    	}
    	// Returns 1 whether or not a file existed or the delete succeeded.
    	return 1;
    }

    /**
     * Blocks the calling thread, checking every 200 ms until the request reports a non-zero
     * status. It then returns a map whose "status" entry holds that status as a decimal string and
     * whose "jResp" entry holds the response.
     */
    public static HashMap callRestAPI(String url, String method, String headerName, String headerValue, String body, int timeout)
    {
        RestRequest request = new RestRequest(url);
        request.setMethod(method);
        request.setHeader(headerName, headerValue);
        request.setBody(body);
        request.setTimeout(timeout);
        request.execute();

        // poll until the request reports a non-zero status
        while (true) {
            int status = request.getStatus();
            if (status != 0) {
                String response = request.getResponse();
                HashMap map = new HashMap<>();
                map.put("status", new Integer(status).toString());
                map.put("jResp", response);
                return map;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
            }
        }
    }
    
    public static byte[] getVAData(String filename, int filepathType)
    {
    	byte header[] = null;

    	try {
    		InputStream resInputStream = null;
    		if( filepathType==1 ) // 1 = file system path, otherwise an asset name
    	    {
                File file = new File(filename);
                resInputStream = new BufferedInputStream(new FileInputStream(file));
        	}
        	else
        	{
        		resInputStream = ctx.getAssets().open(filename);
        	}
    		// The buffer size comes from available(), and one read call fills it. The method
    		// returns null when opening or reading throws IOException.
    		header = new byte[resInputStream.available()];
    		resInputStream.read(header);
    		resInputStream.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}

    	return header;
    }
    
    public static int getVADataLength(String filename, int filepathType)
    {
    	try {
    		InputStream resInputStream = null;
    		if( filepathType==1 ) // 1 = file system path, otherwise an asset name
    	    {
                File file = new File(filename);
                resInputStream = new BufferedInputStream(new FileInputStream(file));
        	}
        	else
        	{
        		resInputStream = ctx.getAssets().open(filename);
        	}
    		// Reports available() on a freshly opened stream as the length, or -1 when the file or
    		// asset cannot be opened.
    		int length = resInputStream.available();
    		resInputStream.close();
    		return length;
    	} catch (IOException e) {
    		return -1;
    	}
    }
    
    /**
     * Replaces any previous processor with a new one bound to ctx, starts it, and returns its
     * status right after start.
     */
    public static int startProcessor() {
        processor = new vkey.android.vos.device.DetectionState(ctx);
        processor.start();

        return processor.getStatus();
    }
    
    public static vkey.android.vos.device.DetectionState processor = null;
    
    /**
     * Returns 1 and logs an event only when all three check fields equal 1; two of three returns
     * 0. processor must have been set by startProcessor first, or this throws
     * NullPointerException.
     */
    public static int verifyProcessorFlags() {
    	int processorDetected = 0;

    	if( processor.firstCheck == 1 ) processorDetected++;
    	if( processor.secondCheck == 1 ) processorDetected++;
    	if( processor.thirdCheck == 1 ) processorDetected++;

    	if( processorDetected == 3 ) {
	    	Log( LogType.EVENT, (short)3, "vos-processor", "Nyn63BHCcXbmvDQRmGv2a7", "cC75KFnGNejEQXNEKBvJXZ", "Eqx6bNHcCRjuctS7dDxgHF");
	    	return 1;
    	}
    	return 0;
    }
    
    public static int checkIfTIDFileExist(String filename)
    {
        try {
        	File intFile;

            // From API 29 the file lives in the app's internal files directory. Below that, it
            // lives three levels above the external files directory: for the usual layout ending
            // in Android/data/<package>/files, that is the Android folder.
            if (Build.VERSION.SDK_INT >= 29) {
                intFile = new File(ctx.getFilesDir(), filename);
            } else {
				// Migration runs before the existence check, so a copy that exists only in the
				// older folder is found here.
				migrateTIDIfNeeded(filename);
                File parentDir = ctx.getExternalFilesDir(null).getParentFile();
                File dataDir = parentDir.getParentFile().getParentFile();
                intFile = new File(dataDir, filename);
            }
			// Only a file that exists returns 1. Any exception, such as ctx being null, falls
			// through to 0.
			if( intFile.exists() ) return 1;
        }catch(Exception e) {
        	e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Copies the file from the folder two levels above the external files directory (Android/data
     * in the usual layout) into the folder one level higher. Nothing happens when the target
     * already exists or the source is missing, and the source file is left in place.
     */
    public static void migrateTIDIfNeeded(String filename) {
        File sharedFile;
        File legacyFile;
        try {
            sharedFile = new File(ctx.getExternalFilesDir(null).getParentFile().getParentFile().getParentFile(), filename);
            if (sharedFile.exists()) {
                return;
            }

            legacyFile = new File(ctx.getExternalFilesDir(null).getParentFile().getParentFile(), filename);
            if (!legacyFile.exists()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // copy failures are ignored
        try (InputStream in = new FileInputStream(legacyFile); OutputStream out = new FileOutputStream(sharedFile)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }
    
    public static byte[] readFromTIDFile(File file)
    {
    	byte[] data = null;
    	if (file != null && file.exists()) {
        	// Reads the whole file in one go; the length is cast to int, so the file must fit in
        	// an int-sized array.
        	try (RandomAccessFile reader = new RandomAccessFile(file, "r")) {
        		data = new byte[(int) reader.length()];
        		reader.readFully(data);
        	} catch (Exception e) {
        	}
    	}
    	return data;
    }

    /**
     * Tries the SDK-dependent location first. Below API 29 it then retries the internal files
     * directory, and it returns an empty array instead of null when nothing is found, so callers
     * always get a non-null result.
     */
    public static byte[] readFromTIDFile(String filename)
    {
        try {
            File intFile;
            byte[] bytesFromFile = null;

            if (Build.VERSION.SDK_INT >= 29) {
                intFile = new File(ctx.getFilesDir(), filename);
            } else {
                File parentDir = ctx.getExternalFilesDir(null).getParentFile();
                File dataDir = parentDir.getParentFile().getParentFile();
                intFile = new File(dataDir, filename);
            }

            bytesFromFile = readFromTIDFile(intFile);

            if (bytesFromFile == null && Build.VERSION.SDK_INT < 29)
            {
                intFile = new File(ctx.getFilesDir(), filename);

                bytesFromFile = readFromTIDFile(intFile);
            }

            if (bytesFromFile == null) {
            	bytesFromFile = new byte[0];
            }

            return bytesFromFile;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }
    
    public static int writeToTIDFile(File file, byte[] dataLib, int what)
    {
    	int result = 0;
    	if (file != null) {
    		// RandomAccessFile in "rw" mode does not truncate, so the old file is deleted first;
    		// otherwise a shorter write would leave the tail of the previous contents.
    		if (file.exists())
    			file.delete();

    		try (RandomAccessFile writer = new RandomAccessFile(file, "rw")) {
    			writer.write(dataLib);
    			// Set only after the full write succeeds, so any failure returns 0.
    			result = 1;
    		} catch (Exception e) {
    		}
        }
    	return result;
    }

    /**
     * Uses the same locations as readFromTIDFile. Below API 29, a failed external write is retried
     * in the internal files directory, so data may end up in either place.
     */
    public static int writeToTIDFile(String filename, byte[] dataLib, int what)
    {
        int ret = 0;
        try {
            File intFile = null;

            if (Build.VERSION.SDK_INT >= 29) {
                intFile = new File(ctx.getFilesDir(), filename);
            } else {
                File parentDir = ctx.getExternalFilesDir(null).getParentFile();
                File dataDir = parentDir.getParentFile().getParentFile();
                intFile = new File(dataDir, filename);
            }

            ret = writeToTIDFile(intFile, dataLib, what);

            if (ret != 1 && Build.VERSION.SDK_INT < 29) {
                intFile = new File(ctx.getFilesDir(), filename);

                ret = writeToTIDFile(intFile, dataLib, what);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return ret;
    }

	/**
	 * Replaces the shared helper and starts a background POST, then returns 0 at once.
	 * requestBuffer is left null, so the body is empty, and the outcome is collected later through
	 * getTrustedTimeStatus.
	 */
	public static int requestServerTime(String userId, String userPassword, String url, int timeoutSeconds, byte[] uid, String versionName)
	{
		helper = new TTHelper();
		helper.context = ctx.getApplicationContext();
		helper.userId = userId;
		helper.userPassword = userPassword;
		helper.url = url;
		helper.timeoutSeconds = timeoutSeconds;
		helper.fetch(uid, versionName);

		return 0;
	}
    
	/**
	 * Each request replaces this instance, so status queries see only the most recent request's
	 * outcome.
	 */
	public static TTHelper helper = new TTHelper();
	/**
	 * timeoutSeconds is never set here, so it stays 0 and the connection uses infinite connect and
	 * read timeouts. The outcome is not recorded.
	 */
	public static void sendTrackingRequest(String url, String userId, String userPassword, byte[] reqBuffer, int reqSize, byte[] uid, String versionName) {
		helper = new TTHelper();
        helper.context = ctx.getApplicationContext();
        helper.requestBuffer = reqBuffer;
        helper.requestSize = reqSize;
        helper.userId = userId;
        helper.userPassword = userPassword;
        helper.url = url;
		helper.send(uid, versionName);
	}

	/**
	 * Distinguishes three states. No result yet with status 0: writes the fixed pending code
	 * 123456 and duration 0, and returns null. Result and end time both set: writes the status and
	 * the whole seconds since the end time, and returns the body. Otherwise (a status but no
	 * body): writes that status and 0, and returns null.
	 */
	public static String getTrustedTimeStatus(int[] statusCode, int[] duration) {
		String resultSoFar = helper.getResult();
		int status = helper.getStatusCode();
		if ((resultSoFar == null) || (helper.getEndTime() == null) ) {
			if (status == 0) {
				if (statusCode.length > 0) {
					statusCode[0] = 123456;
				}
				if (duration.length > 0) {
					duration[0] = 0;
				}
				return null;
			}
		} else {
			if (statusCode.length > 0) {
				statusCode[0] = status;
			}
			if (duration.length > 0) {
				// The cast applies to the millisecond difference before dividing, so an end time
				// 2500 ms ago gives 2500 / 1000 = 2 seconds.
				duration[0] = ((int)(new Date().getTime() - helper.getEndTime().getTime())) / 1000;
			}
			return resultSoFar;
		}

		if (statusCode.length > 0) {
			statusCode[0] = status;
		}
		if (duration.length > 0) {
			duration[0] = 0;
		}
		return null;
	}
	
	/**
	 * On static native methods, synchronized locks the class object, so these six calls run one at
	 * a time.
	 */
	public static native synchronized String getCelPayloadNative();
	public static native synchronized String getCelJwsHashNative();
	public static native synchronized int celJwsVerifyNative(String thAKS);
	public static native synchronized String getMtlsPasswordNative();
	public static native synchronized byte[] getMtlsCertificateNative();
	public static native synchronized int cfoJwsVerifyNative(String thAKS);
	
	public static byte[] getIMEI() {
		String servicename = Context.TELEPHONY_SERVICE;
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(servicename);
			// A null device id, or any exception such as a missing permission, leaves imei as ""
			// and returns an empty array.
			String _imei = tm.getDeviceId();
			if (_imei != null) {
				imei = _imei;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return imei.getBytes();
	}

	public static byte[] getAndroidId() {
		String android_id = null;
		try {
			android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null setting is mapped to "", so the returned bytes can be empty but not null when
			// the lookup succeeds.
			if (android_id == null) {
				android_id = "";
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		return android_id.getBytes();
	}

	public static byte[] getAppId() {
		String appId = ctx.getApplicationInfo().processName;
		if (appId == null) {
			appId = "";
		}
		return appId.getBytes();
	}
	
	public static byte[] getSecureRandomBytes(int length) {
		byte[] iv = new byte[length];
		SecureRandom rnd = new SecureRandom();
		rnd.nextBytes(iv);
		return iv;
	}

	public static String getOperatingSystem() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Decodes pw as UTF-8 and derives length bytes with PBKDF2-HMAC-SHA1. For example, length 32
	 * asks the spec for 256 bits and returns a 32-byte key.
	 */
	public static byte[] getPBKDF2(byte[] pw, int iterations, byte[] salt, int length) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeySpecException {
		String password = new String(pw,"UTF-8");
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, length * 8);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		byte[] passwordKey = skf.generateSecret(spec).getEncoded();
		return passwordKey;
	}

	public static byte[] getMacAddress() throws UnsupportedEncodingException {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		// Strips colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". Failures, such as a null
		// service or address, propagate to the caller.
		String macAdd = wInfo.getMacAddress().replace(":", "");
		Log.d("VosWrapperBase", "Wifi: " + macAdd);
		return macAdd.getBytes("UTF8");
	}

	public static String getAppSignerHash() {
		Signature[] sgn = null;
		String signerHash = null;
		try {
			// Only the first signature is used. It is parsed as an X.509 certificate and
			// re-encoded before hashing, and the result is 64 lowercase hex characters from
			// SHA-256.
			sgn = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (sgn.length > 0) {
				Signature signature = sgn[0];
				final CertificateFactory certFactory = CertificateFactory.getInstance("X509");
				final InputStream input = new ByteArrayInputStream(signature.toByteArray());
				final X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(input);
				final byte[] encoded = x509Cert.getEncoded();
				final MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.reset();
				signerHash = new String(encodeHex(digest.digest(encoded)));
			}
		}catch(Exception e){}
		return signerHash;
	}
	
	public static char[] encodeHex(final byte[] bytes) {
        final char[] chars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking removes sign extension. Byte 0xAF (-81) becomes 175, whose high nibble 10
            // gives 'a' and low nibble 15 gives 'f'.
            final int v = bytes[j] & 0xFF;
            chars[j * 2] = hexArray[v >>> 4];
            chars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return chars;
    }
	
	public static int isRunningInForeground() {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> tasks = manager.getRunningAppProcesses();
		if(tasks==null) {
			return 0;
		}
		String activityName = ctx.getPackageName();
		// Returns 1 only for a process whose name equals the package name and whose importance is
		// exactly IMPORTANCE_FOREGROUND; a null process list returns 0.
		for (RunningAppProcessInfo task : tasks) {
		    if (task.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND  && task.processName.equals(activityName)) {
		        return 1;
		    }
		}
		return 0;
	}
	
	public static int isEmulator() {
        // Each of the eight checks adds 0 or 1, so the score ranges from 0 to 8. With outcome 0 a
        // check adds 1 when its path is absent, and with outcome 1 it adds 1 when the path or
        // match is present.
        int score = 0;   

        score += detectContentBased("/proc/ioports", "0ff :", 1);
        score += detectArtifactBased("/sys/devices/virtual/ppp", 0);
        score += detectArtifactBased("/sys/devices/virtual/switch", 0);
        score += detectArtifactBased("/sys/devices/system/cpu/cpu0/cpufreq", 0);
        score += detectArtifactBased("/sys/devices/virtual/misc/android_adb", 0);
        score += detectArtifactBased("/sys/class/net/eth0", 1);
        score += detectSystemProperty("rild.libpath", "/system/lib/libreference-ril.so", 1);
        score += detectSystemProperty("ro.build.display.id", "test-", 1);        

        return score;
	}

	/**
	 * Reads /system/build.prop and uses the first line that begins with propertyName; a prefix
	 * match also catches longer names. It returns 0 when no such line exists or reading fails,
	 * otherwise outcome if the line contains propertyValue and 1 - outcome if not.
	 */
	public static int detectSystemProperty(String propertyName, String propertyValue, int outcome) {
		File filePath = new File("/system/build.prop");
		try {
			boolean matchFound = false;
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			String line = null;
			
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(propertyName)) {
					if (line.contains(propertyValue)) {
						matchFound = true;
					}
					break;
				}
			}

			// property not present at all
			if (line == null) {
				return 0;
			}
			
			if (matchFound) {
				return outcome;
			}
			return 1 - outcome;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * An existing path returns outcome and a missing one returns 1 - outcome, so with outcome 0 an
	 * absent path scores 1.
	 */
	public static int detectArtifactBased(String path, int outcome) {
		File filePath = new File(path);
		if (filePath.exists()) {
			return outcome;
		}
		return 1 - outcome;
	}

	public static int detectContentBased(String path, String nameFilter, int outcome) {
		File filePath = new File(path);
		// Unlike detectArtifactBased, a missing file scores 0 rather than 1 - outcome.
		if (filePath.exists() == false)
			return 0;

		boolean matchFound = false;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.contains(nameFilter)) {
					matchFound = true;
					break;
				}
			}
		} catch (Exception e) {
		}

		if (matchFound) {
			return outcome;
		}
		return 1 - outcome;
	}
}
