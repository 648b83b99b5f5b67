package com.velderen.views.custom_view.dialog;

/**
 * States stored on SpeakDialog. EventHandler chooses its action from the current one.
 */
enum SpeakDialog$SpeakStatus {
    IDEA, PREPARE, RESULTS, FINISH, CANCEL
}
