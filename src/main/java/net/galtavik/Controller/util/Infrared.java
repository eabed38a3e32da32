/*
 * Process-wide singleton that sends button codes through a Sender when the audio route allows it.
 * setSolution must first receive a non-null LocalSolution so that SolutionUtil can build the
 * Sender from its button dictionary. send relies on that Sender, while sendAlone creates a default
 * one when none exists. Both send paths first ask AppSender's SoundDeviceChecker.checkEquipment
 * and do nothing when it returns false.
 */
package net.galtavik.Controller.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.net.bean.ZuController;
import net.galtavik.Controller.net.bean.db.LocalSolution;

/**
 * 红外遥控代码算法类
 */
public class Infrared extends BaseSender {
    private static final Infrared singleton = new Infrared();
    private Sender sender;

    /**
     * 音频发送数据
     */
    public void send(String message) {
        Log.i(TAG, "send: mess" + message);
        if (AppSender.getInstance().getSoundDeviceChecker().checkEquipment()) {
            // sender is still null here unless setSolution received a non-null solution, in which
            // case this call throws NullPointerException.
            sender.Send(message);
        }
    }

    public void sendAlone(final String value) {

        // Null and empty values are logged and dropped before the device check.
        if (TextUtils.isEmpty(value)) {
            Log.e(TAG, "sendAlone: 空值");
            return;
        }
        Log.i(TAG, "sendAlone: value" + value);
        if (AppSender.getInstance().getSoundDeviceChecker().checkEquipment()) {
            try {
                // A Sender created here persists, and send uses it until setSolution replaces it.
                if (sender == null)
                    sender = new Sender();
                sender.SendAlone(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String TAG = "Infrared";


    /**
     * 获取单例
     */
    public static Infrared Instance() {
        return singleton;
    }

    public void setSolution(LocalSolution solution, Context context) {
        this.context = context;

        // A null solution keeps the previous Sender.
        if (solution != null) {
            sender = SolutionUtil.getInstance().getSender(solution.getButtonsDict());
        }
    }


    /**
     * Flattens every controller's base buttons into one JSON array of key/value ButtonBeans.
     * Controllers without buttons add nothing, and a null or empty controller list yields an empty
     * string.
     */
    private String parse(String buttonDict) {
        String s;
        List<ZuController> controllers = GsonTool.fromJsonList(buttonDict, ZuController.class);
        if (controllers != null && controllers.size() > 0) {
            List<ButtonBean> list = new ArrayList<>();
            for (ZuController controller : controllers) {

                List<BaeButtonBean> bases = controller.getBeanList();
                if (bases != null && bases.size() > 0) {
                    for (BaeButtonBean base : bases) {
                        ButtonBean buttonBean = new ButtonBean();
                        buttonBean.setValue(base.getValue());
                        buttonBean.setKey(base.getKey());
                        list.add(buttonBean);
                    }
                }
            }
            s = new Gson().toJson(list);
        } else {
            s = "";
        }


        return s;
    }

    /**
     * Only the context is cleared; the singleton keeps its Sender.
     */
    public void recycle() {
        context = null;
    }
}
