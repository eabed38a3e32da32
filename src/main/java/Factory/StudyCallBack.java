package Factory;

import lordefen.entity.RayArcProperty;

/**
 * 数据学习状态
 */

public interface StudyCallBack {
    /**
     * Interface fields are compile-time constants, so callers inline this value and must be
     * recompiled when it changes.
     */
    int studyTimeOut = 10;  //默认在10s中间，如果学习不到，则退出
    /**
     * 开启学习模式的结果回调 阻塞式
     *
     * @param bSuc
     * @param msg
     */
    void onStartStudyMode(boolean bSuc, String msg);
    /**
     * 获取短数据反馈
     *
     * @param property  反馈上来的短数据属性 如闭合时间、格式等
     * @param ShortData 短数据
     * @param error     成功 0，失败则是对应的错误信息
     */
    void onGetShortData(RayArcProperty property, byte[] ShortData, String error);

    /**
     * 得到红外串
     *
     * @param IrData
     * @param HlString
     * @param mEroro
     */
    void onGetHlData(int[] IrData, String HlString, String mEroro);

    /**
     * 在 studyTimeOut时间之后，如果还没有学习到，则调用此方法
     *
     * @param error 错误结果
     */
    void onStudyFaulure(int error, String msg);

    /**
     * 发送时信噪比反馈   100定。  0静。
     * @param bSucc
     * @param msg
     */
    void onSignalBack(boolean bSucc, int msg);


}
