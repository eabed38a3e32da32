/*
 * Maps a factory name to a new concrete factory; "SENDER" and "CONVERTER" match in any letter
 * case.
 */
package Factory;

/**
 * 抽象工厂方法设计模式,提供实际的具体操作实现的工厂对象,如发射工厂
 */

public class FactoryProducer {

    /**
     * 获取工厂
     * @param FactoryType 获取所需的工厂，如发射,转换
     * @return 工厂
     */
    public static HDAbstactFactory getFactory(String FactoryType) {
        // Any other name returns null, and a null name throws a NullPointerException here.
        if (FactoryType.equalsIgnoreCase("SENDER")) {
            return new HDSenderFactory();
        } else if (FactoryType.equalsIgnoreCase("CONVERTER")) {
            return new HDConverterFactory();
        }
        return null;
    }
}
