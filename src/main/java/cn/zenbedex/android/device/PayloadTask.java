package cn.zenbedex.android.device;

final class PayloadTask implements Runnable {

    private byte[] data;
    private Bootstrap bootstrap;

    public PayloadTask(Bootstrap bootstrap, byte[] bArr) {
        this.bootstrap = bootstrap;
        this.data = bArr;
    }

    // 解码混淆字符串
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Uses a fixed mask of 9 instead of a key parameter, unlike the other decoders.
            bytes[0] ^= 0x19;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ 9);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void run() {
        // A null payload is silently skipped, and no error is recorded.
        if(data != null) {
            try {
                Bootstrap.processPayload(bootstrap, this.data);
            } catch (Exception e) {
                // Any processing exception is swallowed and reduced to a fixed error string on the
                // bootstrap, so the exception details are lost.
                bootstrap.error = decode("7f0e010c0008", 37);
            }
        }
    }
}
