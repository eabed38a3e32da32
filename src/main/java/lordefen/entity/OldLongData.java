package lordefen.entity;

/**
 * 旧格式的长数据：按键名与其HL串（空格分隔的高低电平时长）
 */
public class OldLongData {
    private String key;
    private String value;

    public OldLongData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
