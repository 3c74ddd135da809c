/*
 * Holds the session in static fields shared across the process. The current user is read back
 * lazily from the PropertiesUtil USER key as JSON, and setCurrentUser writes both the field and
 * the stored JSON so they stay in step. logout resets every field except versionCode.
 */
package com.yu.huan11;

import com.yu.huan11.model.LevelPrivilegeModel;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.p2p.CallModel;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.PropertiesUtil;

/**
 * Session state: the signed-in user (kept as JSON in PropertiesUtil and restored on first use),
 * the login state, gold balance, level privilege and the current 1-to-1 call.
 */
public class UserManager {
    public static int versionCode;
    public static UserModel cachedUser;
    public static long leftGold;
    public static long callGroupId;
    public static CallModel currentCall;
    private static UserModel currentUser;
    private static int loginState;
    private static LevelPrivilegeModel levelPrivilege;

    public static UserModel getCurrentUser() {
        // Only a null field triggers the read, so once loaded the stored JSON is not consulted
        // again; a null parse result makes the next call try again.
        if (currentUser == null) {
            currentUser = JsonUtil.Json2Object(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.USER, ""), UserModel.class);
        }
        return currentUser;
    }

    /** The same signed-in user as getCurrentUser. */
    public static UserModel getUser() { return getCurrentUser(); }

    public static void setCurrentUser(UserModel user) {
        currentUser = user;
        // Null stores an empty string rather than removing the key, so the next lazy load reads
        // that empty value.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.USER, user == null ? "" : JsonUtil.Object2Json(user));
    }

    public static void logout() {
        // Going through setCurrentUser also blanks the persisted copy, so a restart does not bring
        // the user back from storage.
        setCurrentUser(null);
        cachedUser = null;
        currentCall = null;
        levelPrivilege = null;
        leftGold = 0;
        callGroupId = 0;
        loginState = 0;
    }

    public static int getLoginState() { return loginState; }

    public static void setLoginState(int state) { loginState = state; }

    public static LevelPrivilegeModel getLevelPrivilege() { return levelPrivilege; }

    public static void setLevelPrivilege(LevelPrivilegeModel privilege) { levelPrivilege = privilege; }

    public static void setCallGroupId(long groupId) { callGroupId = groupId; }
}
