package com.xh.libcommon.listener;

/** Game listener of the plug-in layer; only its type is used. */
public interface ISwitchAccountListener {
}
