/*
 * Receives the user message parsed from a successful user info response.
 */
package unnamed;

import com.eltatro.cvs.data.bean.UserMessage;

public interface UserInfoCallback {
    void onUserInfoLoaded(UserMessage info);
}
