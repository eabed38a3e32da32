/*
 * Payload contract: getBytes yields the bytes and getLength gives their count.
 */
package lordefen.entity;

public abstract class  BaseData {
    abstract byte[] getBytes();
    abstract int  getLength();
}
