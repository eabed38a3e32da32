/*
 * Contract for moving an adapter item from one index to another.
 */
package net.galtavik.Controller.ui.weight.drag;

public interface DragAdapterInterface {

    void reOrder(int from, int dest);

}
