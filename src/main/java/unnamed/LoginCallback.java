/*
 * Receives the Login parsed from a successful user login response.
 */
package unnamed;

import com.eltatro.cvs.data.bean.Login;

public interface LoginCallback {
    void onLoginSuccess(Login login);
}
