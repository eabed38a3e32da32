/*
 * Flat row model for a message. It repeats the MessageId, FromUser, ToUser, MessageType, Status
 * and Description fields of MessageCenterBean.MsgInfo, and adds FunctionCode, MerchantCode,
 * UserCode and Time, which the response keeps in CenterMsg, along with content and devicodID
 * strings. It also holds a SlideView reference, so one object carries both the message data and a
 * view. It has no parser annotation and is not Serializable.
 */
package net.galtavik.Controller.net.bean;

import net.galtavik.Controller.MWight.SlideView;

public class MsgListDataBean {
    String MessageId;
    String FromUser;
    String ToUser;
    String MessageType;
    String Status;
    String Description;
    /**
     * Public, and also reachable through getSlideView and setSlideView, so other code may read or
     * replace it directly; it is null until assigned.
     */
    public SlideView slideView;
    String FunctionCode;
    String MerchantCode;
    String UserCode;
    String Time;
    /**
     * The names content and devicodID are not Say and DeviceId as in CenterMsg, so copying values
     * between the two classes needs an explicit field-by-field mapping.
     */
    String content;
    String devicodID;
    public String getDevicodID() {
        return devicodID;
    }

    public void setDevicodID(String devicodID) {
        this.devicodID = devicodID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }
    public String getFunctionCode() {
        return FunctionCode;
    }

    public void setFunctionCode(String functionCode) {
        FunctionCode = functionCode;
    }

    public String getMerchantCode() {
        return MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        MerchantCode = merchantCode;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    /**
     * Includes slideView, so the output also contains that view's own toString. Each string field
     * is quoted, so a null Status prints as Status='null'.
     */
    @Override
    public String toString() {
        return "MsgListDataBean{" +
                "MessageId='" + MessageId + '\'' +
                ", FromUser='" + FromUser + '\'' +
                ", ToUser='" + ToUser + '\'' +
                ", MessageType='" + MessageType + '\'' +
                ", Status='" + Status + '\'' +
                ", Description='" + Description + '\'' +
                ", slideView=" + slideView +
                ", FunctionCode='" + FunctionCode + '\'' +
                ", MerchantCode='" + MerchantCode + '\'' +
                ", UserCode='" + UserCode + '\'' +
                ", Time='" + Time + '\'' +
                ", content='" + content + '\'' +
                ", devicodID='" + devicodID + '\'' +
                '}';
    }
}
