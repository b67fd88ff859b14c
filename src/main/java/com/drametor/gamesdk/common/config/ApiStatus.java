/*
 * Tracks one request's life: not started, in flight, succeeded, failed.
 */
package com.drametor.gamesdk.common.config;

/**
 * State of one API request.
 */
public enum ApiStatus {
    ApiStatusUnknow, ApiStatusReqing, APiStatusSuccess, ApiStatusFail
}
