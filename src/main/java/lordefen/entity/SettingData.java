/*
 * Two-byte payload holding a setting model and a value, used for every frame type DataEnity does
 * not treat as open-door. Input shorter than two bytes leaves the missing fields at zero, and
 * extra bytes are ignored; getLength stays 2 whatever was parsed.
 */
package lordefen.entity;

public class  SettingData extends BaseData{
    private byte settingModel;
    private byte settingValue;

    public SettingData(){
    }

    public SettingData(byte[] origData){

        if (origData!=null&&origData.length>0){
            settingModel=origData[0];
            if (origData.length>1){
                settingValue=origData[1];
            }
        }
    }

    public byte getSettingModel() {
        return settingModel;
    }

    public void setSettingModel(byte settingModel) {
        this.settingModel = settingModel;
    }

    public byte getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(byte settingValue) {
        this.settingValue = settingValue;
    }

    @Override
    byte[] getBytes() {
            byte[]data={settingModel,settingValue};
            return data;
    }

    @Override
    int getLength() {
        return 2;
    }
}
