/*
 * Stand-in for RongCloud IMKit's IPluginModule: one plugin (button) of the chat screen's input bar.
 */
package io.rong.imkit.plugin;

public interface IPluginModule {
}
