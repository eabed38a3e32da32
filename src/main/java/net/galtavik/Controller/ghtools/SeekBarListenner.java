/*
 * Forwards user-made SeekBar changes to an OnGetPress listener: onChanged on every user move, then
 * onGetPress with the last user value when tracking stops. Changes that do not come from the user
 * are ignored and leave the stored value unchanged.
 */
package net.galtavik.Controller.ghtools;

import android.widget.SeekBar;

public class SeekBarListenner implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds -1 until the first user change and is never reset, so a later touch that does not move
     * reports the previous value again.
     */
    private int pressInt=-1;
    /**
     * Returns this so the listener can be set while chaining.
     */
    public SeekBarListenner setOnGetPress(OnGetPress onGetPress) {
        this.onGetPress = onGetPress;
        return this;
    }

    private OnGetPress onGetPress;
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if(b){
            pressInt=i;
            if(onGetPress!=null)
                onGetPress.onChanged(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (onGetPress!=null&&pressInt!=-1)
            onGetPress.onGetPress(pressInt);
    }

    public interface OnGetPress{
        void onChanged(int process);
        void onGetPress(int press);
    }
}
