/*
 * Implements DataConverter by delegation. The long-to-short conversion passes the list and type to
 * DataTools.L2S with the Hdlibs instance held in a field. Both HL-string methods parse
 * blank-separated integers and pass them to Hdlibs.GetByteArray, and the property method then
 * builds a RayArcProperty from Hdlibs.GetPropertyData.
 */
package lordefen.converter;

import Factory.DataConverter;

import lordefen.entity.DataType;
import lordefen.entity.OldLongData;
import lordefen.entity.RayArcProperty;
import lordefen.entity.ShortData;
import lordefen.uinit.DataTools;
import lordefen.uinit.Hdlibs;

import java.util.List;

public class Converter implements DataConverter {
    Hdlibs hdlibs = Hdlibs.getInstance();
    @Override
    public ShortData oldLongData2NewShortData(List<OldLongData> oldLongDataList, DataType dataType) {

        return DataTools.L2S(oldLongDataList,hdlibs,dataType);
    }

    @Override
    public RayArcProperty getPropertyFromHLString(String strings) {
        int[] uPrams = DataTools.splitblank2ints(strings);
        Hdlibs.GetByteArray(uPrams, uPrams.length);
        byte[] pbytes = Hdlibs.GetPropertyData();
        // Stays null if RayArcProperty throws on the bytes, after the stack trace is printed, so
        // callers get null rather than an exception.
        RayArcProperty property = null;
        try {
            property = new RayArcProperty(pbytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  property;
    }

    @Override
    public byte[] getBytesFromHLString(String strings) {
        int[] uPrams = DataTools.splitblank2ints(strings);
        return Hdlibs.GetByteArray(uPrams, uPrams.length);
    }
}
