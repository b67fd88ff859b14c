/*
 * Single-method callback fired when the questionnaire page closes.
 */
package com.drametor.gamesdk.common.callback;

/**
 * Tells the game that the questionnaire page was closed.
 */
public interface SDKQuestionnaireCallback {
    void onClose();
}
