/*
 * Empty event that Fragment1 posts on EventBus when the privacy dialog is cancelled.
 */
package cn.velmetia;

public class CancelEvent {
}
