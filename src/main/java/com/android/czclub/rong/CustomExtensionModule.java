/*
 * Supplies the chat input-panel plugins for each conversation type; right now it returns the
 * default module's list unchanged, ready for further plugins.
 */
package com.android.czclub.rong;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> moduleList = super.getPluginModules(conversationType);
        //这里可以继续添加自己的module

        return moduleList;
    }
}
