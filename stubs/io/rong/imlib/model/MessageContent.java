/*
 * Stand-in for RongCloud IMLib's MessageContent: the base of every message type (in-memory only).
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
