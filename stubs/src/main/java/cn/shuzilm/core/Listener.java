// Stand-in for the device-id vendor SDK (cn.shuzilm.core), which has no served artifact:
// the callback that receives the queried device id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
