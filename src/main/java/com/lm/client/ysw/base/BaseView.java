package com.lm.client.ysw.base;

/**
 * What every presenter may tell its screen.
 */
public interface BaseView {

    void showError(String msg);
}
