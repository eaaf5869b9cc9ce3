package cn.zenbedex.android.device;

final class SaveTask implements Runnable {
    private byte[] data;
    private Bootstrap bootstrap;
    private Bootstrap.Config config;

    public SaveTask(Bootstrap bootstrap, byte[] bArr, Bootstrap.Config config) {
        this.bootstrap = bootstrap;
        this.data = bArr;
        this.config = config;
    }

    @Override
    public final void run() {
        Bootstrap.saveData(bootstrap, this.data);

        // The config is optional; a null config skips only the onSaved notification after saving.
        if (this.config != null) {
            this.config.onSaved();
        }
    }
}
