/*
 * Single callback that reports a setting change with its DataEnity.
 */
package Factory;

import lordefen.entity.DataEnity;

/**
 * 数据设置状态
 */

public interface SettingCallBack {
    void onSettingStatusChange(DataEnity dataEnity);//设置状态变化

}
