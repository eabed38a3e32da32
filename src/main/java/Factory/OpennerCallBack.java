/*
 * Callbacks for device search results, given as a string map, and for open status with a message
 * and bytes.
 */
package Factory;

import java.util.Map;

/**
 * 开门状态反馈
 */

public interface OpennerCallBack {
    void onDevicesSearched(int status, Map<String, String> deviceMap);
      void  onOppenedStatus(int status,String msg,byte[]data);
}
