/*
 * Response for a message list, parsed by JsonResponseParser. It holds a status (Success,
 * ErrorCode, Description) and a Messages list of MsgInfo, and each MsgInfo may hold a CenterMsg in
 * Content. The three classes nest as inner classes, and each toString calls the one below it, so
 * printing the top bean prints the whole tree. It does not extend Success; its own status fields
 * use the same capitalized spelling as the Success, ErrorCode and Description keys in the Province
 * sample response.
 */
package net.galtavik.Controller.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MessageCenterBean {

    /**
     * Package-private and false at first; isSuccess and setSuccess expose it as the bean property
     * success.
     */
    boolean Success;

    /**
     * Null until set; toString then prints Messages=null instead of failing, because string
     * concatenation turns null references into "null".
     */
    List<MsgInfo> Messages;
    String Description;
    int ErrorCode;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }



    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public List<MsgInfo> getMessages() {
        return Messages;
    }

    public void setMessages(List<MsgInfo> Messages) {
        this.Messages = Messages;
    }

    /**
     * Example: one message with a null Content prints as MessageCenterBean{Description='x',
     * Success=true, ErrorCode=0, Messages=[MsgInfo{Content=null, MessageId='1', ...}]}, where the
     * brackets come from the list's own toString.
     */
    @Override
    public String toString() {
        return "MessageCenterBean{" +
                "Description='" + Description + '\'' +
                ", Success=" + Success +
                ", ErrorCode=" + ErrorCode +
                ", Messages=" + Messages +
                '}';
    }

    /**
     * Inner class, so each MsgInfo belongs to an enclosing MessageCenterBean; its Description
     * field is separate from the outer response's Description.
     */
    public class MsgInfo{
        /**
         * Holds the nested CenterMsg and may be null, which toString prints as Content=null.
         */
        CenterMsg Content;
        String MessageId;
        String FromUser;
        String ToUser;
        String MessageType;
        String Status;
        String Description;

        public CenterMsg getContent() {
            return Content;
        }

        public void setContent(CenterMsg Content) {
            this.Content = Content;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getFromUser() {
            return FromUser;
        }

        public void setFromUser(String FromUser) {
            this.FromUser = FromUser;
        }

        public String getMessageId() {
            return MessageId;
        }

        public void setMessageId(String MessageId) {
            this.MessageId = MessageId;
        }

        public String getMessageType() {
            return MessageType;
        }

        public void setMessageType(String MessageType) {
            this.MessageType = MessageType;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getToUser() {
            return ToUser;
        }

        public void setToUser(String ToUser) {
            this.ToUser = ToUser;
        }

        @Override
        public String toString() {
            return "MsgInfo{" +
                    "Content=" + Content +
                    ", MessageId='" + MessageId + '\'' +
                    ", FromUser='" + FromUser + '\'' +
                    ", ToUser='" + ToUser + '\'' +
                    ", MessageType='" + MessageType + '\'' +
                    ", Status='" + Status + '\'' +
                    ", Description='" + Description + '\'' +
                    '}';
        }

        /**
         * Inner class of MsgInfo, so creating one needs a MsgInfo instance. Its DeviceId field is
         * declared after getDeviceId and setDeviceId, which Java allows, so it is easy to miss
         * when scanning the field list.
         */
        public class CenterMsg{
            String Say;
            String FunctionCode;
            String MerchantCode;
            String UserCode;
            String Time;

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String deviceId) {
                DeviceId = deviceId;
            }

            String DeviceId;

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

            public String getSay() {
                return Say;
            }

            public void setSay(String say) {
                Say = say;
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
             * Prints all six fields with DeviceId last, so any field added to CenterMsg must also
             * be added here to show up in logs.
             */
            @Override
            public String toString() {
                return "CenterMsg{" +
                        "Say='" + Say + '\'' +
                        ", FunctionCode='" + FunctionCode + '\'' +
                        ", MerchantCode='" + MerchantCode + '\'' +
                        ", UserCode='" + UserCode + '\'' +
                        ", Time='" + Time + '\'' +
                        ", DeviceId='" + DeviceId + '\'' +
                        '}';
            }
        }


    }
}
