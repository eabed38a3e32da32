/*
 * Response parsed by JsonResponseParser for a door query. A top-level status (errorCode, message,
 * isSuccess) wraps a DataEntity, which holds merchant, function and user codes plus a list of
 * DoorsEntity entries. Unlike Articles or Province it does not extend Success, so it declares its
 * own status fields with lower-case names. data stays null until setData or the parser assigns it,
 * so callers check it before walking down to the doors.
 */
package net.galtavik.Controller.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class LockInfoBean implements Serializable{

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, and
     * changing the value makes them fail to deserialize.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    private DataEntity data;
    private int errorCode;
    private String message;
    /**
     * The accessors are named isIsSuccess and setIsSuccess, so the bean property is isSuccess, not
     * success.
     */
    private boolean isSuccess;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Non-static inner class, so each DataEntity is tied to an enclosing LockInfoBean and cannot
     * be created without one.
     */
    public class DataEntity implements Serializable{

        /**
         * Nothing in this class creates the list, so it may be null or empty.
         */
        private List<DoorsEntity> doors;
       private String merchantCode;
        private String functionCode;
        private String userCode;


        public List<DoorsEntity> getDoors() {
            return doors;
        }

        public void setDoors(List<DoorsEntity> doors) {
            this.doors = doors;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getFunctionCode() {
            return functionCode;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        /**
         * Each entry carries one deviceId with its names and estate details, and canRemote starts
         * as false. It is an inner class of DataEntity and has its own fixed serialVersionUID.
         */
        public class DoorsEntity implements Serializable{
            private static final long serialVersionUID = -7060210544600462481L;

            private boolean canRemote;
           private String deviceShortName;
            private String estateAddress;
            private String deviceId;
            private String estateName;
            private String deviceName;

            public boolean isCanRemote() {
                return canRemote;
            }
            public void setCanRemote(boolean canRemote) {
                this.canRemote = canRemote;
            }
            public String getDeviceShortName() {
                return deviceShortName;
            }

            public void setDeviceShortName(String deviceShortName) {
                this.deviceShortName = deviceShortName;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            public void setEstateAddress(String estateAddress) {
                this.estateAddress = estateAddress;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }
        }
    }
}
