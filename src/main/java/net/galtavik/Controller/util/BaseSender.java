/*
 * Package-private base that holds a Context and GetLocalData for subclasses. setContext stores the
 * context, and creatVibrator forwards to SystemProperty's singleton.
 */
package net.galtavik.Controller.util;

import android.content.Context;

import net.galtavik.Controller.MTools.GetLocalData;
import net.galtavik.Controller.config.SystemProperty;

class BaseSender {
    protected Context context;
    protected GetLocalData data;
    public void creatVibrator(){
        SystemProperty.getInstance().creatVibrator();
    }
    public void setContext(Context context) {
        this.context = context;
    }
}
