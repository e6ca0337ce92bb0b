/*
 * Callbacks a login screen implements to learn the outcome of verification, login and logout. Each
 * error callback carries a message, an error code and an action string.
 */
package com.lm.client.ysw.login;

public interface LoginView {
    void onVerifySuccess();

    void onVerifyError(String message, int errorCode, String action);

    void onLoginSuccess();

    void onLoginError(String message, int errorCode, String action);

    void onLogoutSuccess();

    void onLogoutError(String message, int errorCode, String action);
}
