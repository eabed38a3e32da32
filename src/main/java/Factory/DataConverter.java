package Factory;

import lordefen.entity.DataType;
import lordefen.entity.OldLongData;
import lordefen.entity.RayArcProperty;
import lordefen.entity.ShortData;

import java.util.List;

/**
 * 数据转换
 */

public interface DataConverter {

    //得到ShortData
    ShortData oldLongData2NewShortData(List<OldLongData> oldDataList, DataType dataType);

   //得到Bytes(根据传进来的HLString)
    byte[] getBytesFromHLString(String HLstring);
    //得到红外数据的属性
    RayArcProperty getPropertyFromHLString(String HLstring);



}
