/*
 * Persists the signed-in user as Gson JSON under the key user in private preferences; each read
 * parses afresh, so edits to a returned User last only once passed to saveUser.
 */
package com.velterel.aphoto.framee.loginAndVip;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velterel.aphoto.framee.App;
import com.velterel.aphoto.framee.loginAndVip.model.User;

/**
 * The signed-in user, kept in preferences across starts.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public User getCurUser() {
        // With nothing stored the string is null, Gson returns null, and isLogin reads that as
        // logged out.
        return new Gson().fromJson(preferences().getString("user", null), User.class);
    }

    public boolean isLogin() {
        return getCurUser() != null;
    }

    public void saveUser(User user) {
        preferences().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public void logout() {
        preferences().edit().remove("user").apply();
    }
}
