/*
 * Tag that ShortData stores; NULL is an enum constant, not Java null.
 */
package lordefen.entity;

public enum DataType {
    NULL,
    ARC,
    TV
}
