/*
 * Supplies only converters: getDataConverter returns a new Converter on each call, and conveyer or
 * openner requests return null for any device type.
 */
package Factory;

import lordefen.converter.Converter;

/**
 * 转换工厂
 */

public class HDConverterFactory extends HDAbstactFactory {
    @Override
    public DataConveyer getDataConveyer(DeviceType deviceType) {
        return null;
    }

    @Override
    public DataConverter getDataConverter() {
        return new Converter();
    }

    @Override
    public DataOpenner getDataOpenner(DeviceType deviceType) {
        return null;
    }
}
