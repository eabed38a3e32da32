/*
 * Base for the factories; HDSenderFactory and HDConverterFactory return null for products they do
 * not make.
 */
package Factory;

/**
 * 具体工厂抽象类
 */

public abstract class HDAbstactFactory {
    public abstract  DataConveyer getDataConveyer(DeviceType deviceType); //得到发射工厂

    public abstract  DataConverter getDataConverter(); //得到转换工厂

    public abstract DataOpenner getDataOpenner(DeviceType deviceType);//得到开门的类

}
