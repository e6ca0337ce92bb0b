package com.lm.client.ysw.ui.main.activity;

import com.lm.client.ysw.PopupWindowActiviy;

/**
 * The consent text of PopupWindowActiviy, under the name the "Me" page starts.
 */
public class ServerActivity extends PopupWindowActiviy {
}
