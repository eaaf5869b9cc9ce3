package cn.zenbedex.mobrisk;

/**
 * Receives the black box when it is ready.
 */
public interface TDRiskCallback {
    void onEvent(String blackbox);
}
