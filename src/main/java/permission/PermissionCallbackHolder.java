package permission;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The actions a permission request reports to: all granted, some denied, or some denied where
 * the system asks for a rationale. A request block fills the actions in; the request runs the one
 * that fits its result. An action left unset does nothing.
 */
public class PermissionCallbackHolder {

    private Function0<Unit> allGrantedAction;
    private Function1<? super List<String>, Unit> deniedAction;
    private Function1<? super List<String>, Unit> rationaleAction;

    public Function0<Unit> getAllGrantedAction() {
        return allGrantedAction;
    }

    public void setAllGrantedAction(Function0<Unit> allGrantedAction) {
        this.allGrantedAction = allGrantedAction;
    }

    public Function1<? super List<String>, Unit> getDeniedAction() {
        return deniedAction;
    }

    public void setDeniedAction(Function1<? super List<String>, Unit> deniedAction) {
        this.deniedAction = deniedAction;
    }

    public Function1<? super List<String>, Unit> getRationaleAction() {
        return rationaleAction;
    }

    public void setRationaleAction(Function1<? super List<String>, Unit> rationaleAction) {
        this.rationaleAction = rationaleAction;
    }

    public void onAllGranted() {
        if (allGrantedAction != null) {
            allGrantedAction.invoke();
        }
    }

    public void onDenied(List<String> permissions) {
        if (deniedAction != null) {
            deniedAction.invoke(permissions);
        }
    }

    public void onRationale(List<String> permissions) {
        if (rationaleAction != null) {
            rationaleAction.invoke(permissions);
        }
    }
}
