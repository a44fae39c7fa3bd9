// Stand-in for the Facebook SDK's login manager: opens the sign-in screen for a result.
package sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sdkinternal.ResultDispatcher;

public final class LoginController {
    private static final LoginController instance = new LoginController();

    public static LoginController getInstance() {
        return instance;
    }

    public void logIn(Activity activity, List<String> permissions) {
        Log.d("LoginController", "log in with " + permissions);
        Intent intent = new Intent("sdklogin.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        // Gives 48000 here, while the Facebook SDK's login request code is its callback offset,
        // 64206 by default.
        activity.startActivityForResult(intent, ResultDispatcher.RequestType.Login.toRequestCode());
    }
}
