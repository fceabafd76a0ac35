/*
 * Stand-in for RongCloud IMKit's DefaultExtensionModule: the input bar's default module. The stand-in
 * chat screen has a text box only, so it has no plugins.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
