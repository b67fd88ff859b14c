package com.xh.channel.dialog;

/** Login tips dialog; only its type is used. */
public class LoginDialogTips {
}
