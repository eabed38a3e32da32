/*
 * Holds the adjustable state of an air conditioner: power, fan speed, work mode, airflow
 * direction, a whole-number temperature and a free text label. The state is serializable, so a
 * whole object can be passed or stored at once. Every field is read and written through plain
 * getters and setters, and no setter checks its input.
 */
package net.galtavik.Controller.config;

import java.io.Serializable;

public class AirMap implements Serializable {

    /**
     * Fan speeds use codes 1 to 4. Work modes use 5 to 9 and directions use 10 and 11, so no code
     * is shared across groups.
     */
    public final static int SPEED_LITTLE = 0X01;//风速 小
    public final static int SPEED_MIDDLE = 0X02;//风速 中
    public final static int SPEED_BIG = 0X03;//风速 大
    public final static int SPEED_AUTO = 0X04;//风速 自动

    /**
     * Only one work mode is held at a time, in type.
     */
    public final static int TYPE_COLD = 0X05;//工作模式 冷
    public final static int TYPE_HOT = 0X06;//工作模式 热
    public final static int TYPE_DEHUMIDIFY = 0X07;//工作模式 除湿
    public final static int TYPE_AUTO = 0X08;//工作模式 自动
    public final static int TYPE_AIR = 0X09;//工作模式 送风

    /**
     * Direction takes one of these two codes.
     */
    public final static int DIRECTION_UP_DOWN = 0XA;//风向 上下
    public final static int DIRECTION_LEFT_RIGHT = 0XB;//风向 左右

    /**
     * Package-private, so code in this package can change it without the setter.
     */
    boolean isPowerOn = false;//电源

    /**
     * A new object starts powered off, at low speed, in cold mode, blowing up and down, at 16.
     */
    private int speed = SPEED_LITTLE;
    private int type = TYPE_COLD;
    private int direction = DIRECTION_UP_DOWN;
    private int currentTemperature = 16;
    /**
     * Label text is kept apart from speed and only changes through setKeStr.
     */
    private String keStr="自动风速";

    public boolean isPowerOn() {
        return isPowerOn;
    }

    public void setPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getCurrentTemperature() {
        return currentTemperature;
    }

    /**
     * Changes the temperature by one step with no upper or lower bound, so 16 becomes 17.
     */
    public void addTemp() {
        currentTemperature++;
    }

    public void subTemp() {
        currentTemperature--;

    }

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public String getKeStr() {
        return keStr;
    }

    public void setKeStr(String keStr) {
        this.keStr = keStr;
    }

    @Override
    public String toString() {
        return "AirMap{" +
                "isPowerOn=" + isPowerOn +
                ", speed=" + speed +
                ", type=" + type +
                ", direction=" + direction +
                ", currentTemperature=" + currentTemperature +
                ", keStr='" + keStr + '\'' +
                '}';
    }
}
