/*
 * Starts the app through its launcher activity with no server and checks the login screen's
 * fields, its sign-in label and the rule that enables the sign-in button.
 */
package com.dratetro.avidcentral.login;

import android.widget.Button;
import android.widget.EditText;

import com.dratetro.avidcentral.host.Host;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new Host launches the manifest's launcher activity and waits up to 30 s for the login
     * screen to be on top.
     */
    private LoginScreenActivity start() {
        return new Host().launch().waitForActivity(LoginScreenActivity.class, 30000);
    }

    @Test
    public void theLauncherStartsTheFrameworkAndOpensTheLoginScreen() {
        LoginScreenActivity login = start();

        assertTrue(login.findViewById(R.id.serverTextField) instanceof EditText);
        assertTrue(login.findViewById(R.id.usernameTextField) instanceof EditText);
        assertTrue(login.findViewById(R.id.passwordTextField) instanceof EditText);
        assertEquals(login.getString(R.string.login_sign_in), ((Button) login.findViewById(R.id.signInButton)).getText().toString());
    }

    @Test
    public void signInIsEnabledOnlyWhenServerUserAndPasswordAreFilled() {
        LoginScreenActivity login = start();
        EditText server = (EditText) login.findViewById(R.id.serverTextField);
        EditText user = (EditText) login.findViewById(R.id.usernameTextField);
        EditText password = (EditText) login.findViewById(R.id.passwordTextField);
        Button signIn = (Button) login.findViewById(R.id.signInButton);

        // Server and user alone leave sign-in disabled. The password enables it, and emptying the
        // server disables it again.
        server.setText("127.0.0.1:8443");
        user.setText("anna");
        assertFalse(signIn.isEnabled());
        password.setText("secret");
        assertTrue(signIn.isEnabled());
        server.setText("");
        assertFalse(signIn.isEnabled());
    }
}
