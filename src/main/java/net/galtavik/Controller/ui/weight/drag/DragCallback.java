package net.galtavik.Controller.ui.weight.drag;

/**
 * Brackets one drag: startDrag when it begins, then endDrag with the drop position.
 */
public interface DragCallback {
    /**
     * Called to start a new drag
     * @param position the positon in your adapter that is being dragged
     */
    public void startDrag(int position);

    /**
     * Called to complete a drag
     * @param postion the last position of the item thats dropped in its new location
     */
    public void endDrag(int postion);

}
