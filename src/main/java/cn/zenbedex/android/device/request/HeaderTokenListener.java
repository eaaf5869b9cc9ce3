package cn.zenbedex.android.device.request;

import android.text.TextUtils;

import cn.zenbedex.android.http.HttpRequester;
import cn.zenbedex.android.device.store.ValueStore;

import java.util.List;
import java.util.Map;

final class HeaderTokenListener implements HttpRequester.HeaderListener {

    public HeaderTokenListener() {
    }

    // Turns the hex text into bytes, then undoes the chained XOR with the key
    private static String decrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];

            for(int i = 0; i < length; ++i) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }

            byte mask = (byte)(key ^ 0x71);
            bytes[0] ^= 0x69;
            byte previous = bytes[0];

            for(int i = 1; i < length; ++i) {
                bytes[i] = (byte)(previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onHeaders(Map headers) {
        if (headers != null) {
            try {
                Object raw = headers.get(decrypt("3a25024a7d3f1317111f", 98));
                if (raw != null) {
                    List values = (List)raw;
                    if (values.size() > 0) {
                        int size = values.size();

                        for(int i = 0; i < size; ++i) {
                            String entry = (String)values.get(i);
                            if (entry.contains(decrypt("314d5c4034", 60))) {
                                // Only entries containing the marker are split; others are passed
                                // over.
                                String[] parts = entry.split(decrypt("52", 14));
                                int count = parts.length;

                                for(int index = 0; index < count; ++index) {
                                    String part = parts[index];
                                    if (part.startsWith(decrypt("31746579", 5))) {
                                        // Drops the first five characters, the length this code
                                        // takes the matched prefix to have.
                                        String value = part.substring(5, part.length());
                                        if (!TextUtils.isEmpty(value)) {
                                            ValueStore.getInstance().setValue(value);
                                            // Stops at the first non-empty value in this entry,
                                            // but later matching entries still run and overwrite
                                            // it.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

        }
    }
}
