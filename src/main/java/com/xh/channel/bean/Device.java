/*
 * Target of the decoded device JSON. Both switches default to false, so an absent key leaves that
 * step off the delegate.
 */
package com.xh.channel.bean;

/** Decoded device switches: login / play go to the delegate plug-in when true. */
public class Device {
    public boolean login;
    public boolean play;
}
