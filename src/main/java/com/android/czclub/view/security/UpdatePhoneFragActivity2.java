package com.android.czclub.view.security;

import androidx.fragment.app.Fragment;

/**
 * Opened from the current-phone page when security questions are set: the user's security
 * questions are answered instead of the SMS code, then the new phone is checked and saved.
 */
public class UpdatePhoneFragActivity2 extends UpdatePhoneFragActivity implements VerificationQuestionContract.Host {

    @Override
    Fragment firstPage() {
        return VerificationQuestionFragment_.builder().build();
    }
}
