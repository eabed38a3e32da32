package lordefen.player;

import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import lordefen.entity.DataEnity;
import lordefen.entity.RayArcProperty;

import java.util.ArrayList;
import java.util.List;

/** Records what the SDK reports through its callback interfaces. */
public class Callbacks implements StatusCallBack, StudyCallBack, SettingCallBack {
    public final List<String> events = new ArrayList<>();
    public volatile String hlString;
    public volatile int[] hlData;
    public volatile RayArcProperty property;
    public volatile byte[] shortData;
    public volatile DataEnity setting;

    private synchronized void add(String e) {
        events.add(e);
    }

    public synchronized boolean has(String prefix) {
        for (String e : events)
            if (e.startsWith(prefix))
                return true;
        return false;
    }

    public synchronized int count(String prefix) {
        int n = 0;
        for (String e : events)
            if (e.startsWith(prefix))
                n++;
        return n;
    }

    @Override public void onOpened(boolean bSucc, String msg) { add("opened " + bSucc + " " + msg); }
    @Override public void onClosed(boolean bSucc, String msg) { add("closed " + bSucc); }
    @Override public void onStoped(boolean bStoped, String msg) { add("stoped " + bStoped); }
    @Override public void onSendData(boolean bAllSend, String data) { add("send " + bAllSend + " " + data); }
    @Override public void onModeChanged(boolean bSucc, String mode) { add("mode " + mode); }
    @Override public void onStatusChanged(int bleMsgWhat, String msg) { add("status " + bleMsgWhat + " " + msg); }
    @Override public void onStartStudyMode(boolean bSuc, String msg) { add("study " + bSuc + " " + msg); }

    @Override
    public void onGetShortData(RayArcProperty property, byte[] data, String error) {
        this.property = property;
        this.shortData = data;
        add("short");
    }

    @Override
    public void onGetHlData(int[] IrData, String HlString, String mEroro) {
        hlData = IrData;
        hlString = HlString;
        add("hl " + HlString);
    }

    @Override public void onStudyFaulure(int error, String msg) { add("failure " + error); }
    @Override public void onSignalBack(boolean bSucc, int msg) { add("signal " + msg); }

    @Override
    public void onSettingStatusChange(DataEnity dataEnity) {
        setting = dataEnity;
        add("setting " + dataEnity.getDataType());
    }
}
