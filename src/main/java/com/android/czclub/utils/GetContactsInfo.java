package com.android.czclub.utils;

/**
 * Phone-book access injected into LocalContactsPresenter; the reading itself is done by
 * contact.ContactsFetcherHelper.
 */
public class GetContactsInfo {
}
