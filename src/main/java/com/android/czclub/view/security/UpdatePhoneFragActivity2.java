package com.android.czclub.view.security;

/**
 * Opened from the current-phone page when security questions are set. No page that checks the
 * answers exists, so it runs the same two pages as UpdatePhoneFragActivity.
 */
public class UpdatePhoneFragActivity2 extends UpdatePhoneFragActivity {
}
