// Stand-in for the unserved APK signature checker: it checks what can be checked here, that the running app is this app's own package.
package guard.security.app.sign.check.util;

import com.dralador.kdds.App;

public class SignatureChecker {
    private static final String PACKAGE_NAME = "com.dralador.kdds";

    public static boolean isSignatureValid() {
        App app = App.getInstance();
        return app != null && PACKAGE_NAME.equals(app.getPackageName());
    }

    public static boolean isYunSignatureValid() {
        return isSignatureValid();
    }
}
