package com.android.czclub.view.mainfragment;

import android.content.Context;

/**
 * Bean subclass of ConversationPresenter; it has nothing to inject.
 */
public final class ConversationPresenter_ extends ConversationPresenter {

    private ConversationPresenter_(Context context) {
    }

    public static ConversationPresenter_ getInstance_(Context context) {
        return new ConversationPresenter_(context);
    }
}
