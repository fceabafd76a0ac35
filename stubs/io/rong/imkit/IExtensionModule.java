/*
 * Stand-in for RongCloud IMKit's IExtensionModule: a module of the chat screen's input bar.
 */
package io.rong.imkit;

public interface IExtensionModule {
}
