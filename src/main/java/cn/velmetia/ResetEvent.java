/*
 * Empty marker class with no fields; only its type can carry meaning.
 */
package cn.velmetia;

public class ResetEvent {
}
