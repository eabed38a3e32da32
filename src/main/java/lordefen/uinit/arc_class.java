/*
 * Rebuilds byte arrays from index/value pairs and models a set of air-conditioner settings as
 * seven bytes. arc_keys_class holds the mode, last key, power, swing, manual direction, fan level
 * and temperature. Each key method updates one setting and rewrites a shared array through
 * BytesChanged. The nested classes supply the byte codes that these fields cycle through.
 */
package lordefen.uinit;

public class arc_class {
    /**
     * When byte 1 and the last byte both equal 0x8d the special path is taken. Otherwise the
     * result length is the second-to-last byte, and each pair from byte 1 up to the last two bytes
     * writes its value at its index. Example: {0, 0, 5, 2, 7, 3, 0} gives the 3-byte array {5, 0,
     * 7}. An index outside the result throws.
     */
    public static byte[] getArcKeyByBytes(byte[] databytes) {
        byte[] re;
        if ((databytes[1] == (byte) 0x8d) & (databytes[databytes.length - 1] == (byte) 0x8d)) {
            re = getSpecialArcdata(databytes);
        } else {
            re = new byte[databytes[databytes.length - 2]];
            for (int i = 1; i < databytes.length - 2; i += 2) {
                re[databytes[i]] = databytes[i + 1];
            }
        }
        return re;
    }

    private static byte[] getSpecialArcdata(byte[] databytes) {
        return null;
    }

    /**
     * The key methods return databytes itself rather than a copy, so an array returned earlier
     * changes on the next call.
     */
    public static class arc_keys_class {


        /**
         * Labels follow the order of the codes 1, 2, 3... in Manual_wind_direction, Arc_mode and
         * air_quantity, so the label for code v is entry v-1.
         */
        final public String Manual_wind_directionString = "上,中,下";//字符串
        final public String modeStrings = "自动,制冷,抽湿,送风,制热";
        final public String air_quantityStings = "自动,低,中,高";
        boolean isUserbyteFirst = true;

        public byte[] getDatabytes() {
            return databytes;
        }

        public void setDatabytes(byte[] databytes) {
            this.databytes = databytes;
        }

        public byte[] getUserbytes() {
            return userbytes;
        }

        public void setUserbytes(byte[] userbytes) {
            this.userbytes = userbytes;
        }

        /**
         * Field initialisers run before this body, so the 7-byte array is filled from the default
         * settings.
         */
        public arc_keys_class(byte[] apiBytes) {
            userbytes = apiBytes.clone();
            databytes = new byte[datalen];
            databytes = GetDatabytes();
        }

        final int datalen = 7;
        private byte[] userbytes;//用户自己的字节
        private byte[] databytes;//固定模板的字节

        private byte temperature = 25;
        private byte air_q = 1;

        private byte auto_wind_direction = OnOrOff.ON;
        private byte manual_wind_direction = Manual_wind_direction.MID;
        private byte power = OnOrOff.ON;
        private byte arc_mode = Arc_mode.AUTO;
        private byte arc_key_press = Arc_Key_Press.key_power;

        public byte getTemperature() {
            return temperature;
        }

        /**
         * Setters change only the field and check no range; databytes keeps its old values until a
         * key method or GetDatabytes runs BytesChanged.
         */
        public void setTemperature(byte temperature) {
            this.temperature = temperature;
        }

        public byte getAir_q() {
            return air_q;
        }

        public void setAir_q(byte air_q) {
            this.air_q = air_q;
        }

        public byte getAuto_wind_direction() {
            return auto_wind_direction;
        }

        public void setAuto_wind_direction(byte auto_wind_direction) {
            this.auto_wind_direction = auto_wind_direction;
        }

        public byte getManual_wind_direction() {
            return manual_wind_direction;
        }

        public void setManual_wind_direction(byte manual_wind_direction) {
            this.manual_wind_direction = manual_wind_direction;
        }

        public byte getPower() {
            return power;
        }

        public void setPower(byte power) {
            this.power = power;
        }

        public byte getArc_mode() {
            return arc_mode;
        }

        public void setArc_mode(byte arc_mode) {
            this.arc_mode = arc_mode;
        }

        public byte getArc_key_press() {
            return arc_key_press;
        }

        public void setArc_key_press(byte arc_key_press) {
            this.arc_key_press = arc_key_press;
        }

        /**
         * Increments and then clamps to 30, so at 30 the temperature stays 30 while the key code
         * still becomes the add key.
         */
        public byte[] temperature_add() {
            arc_key_press = Arc_Key_Press.key_Temperature_add;
            ++temperature;
            if (temperature > 30) {
                temperature = 30;
            }
            return BytesChanged();
        }

        /**
         * Decrements and then clamps to 15, the low end of the 15-30 range.
         */
        public byte[] temperature_minus() {
            arc_key_press = Arc_Key_Press.key_Temperature_minus;
            --temperature;
            if (temperature < 15) {
                temperature = 15;
            }
            return BytesChanged();
        }

        /**
         * Clamps to 15-30, so 40 stores 30, and leaves the recorded key unchanged, so databytes[1]
         * keeps the previous key code.
         */
        public byte[] ChangeTemperature(byte tem) {
            if (tem > 30) {
                temperature = 30;
            } else if (tem < 15) {
                temperature = 15;
            } else {
                temperature = tem;
            }
            return BytesChanged();
        }

        /**
         * Cycles the fan level 1, 2, 3, 4 and back to 1 by resetting HIGH to 0 before the
         * increment; a value above 4 set through setAir_q keeps rising.
         */
        public byte[] Change_air_quantity() {
            arc_key_press = Arc_Key_Press.key_air_q;
            if (air_q == air_quantity.HIGH) {
                air_q = 0;
            }
            ++air_q;
            return BytesChanged();
        }

        public byte[] Change_Auto_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Auto_Wind_Direction;
            if (auto_wind_direction == OnOrOff.ON) {
                auto_wind_direction = OnOrOff.OFF;
            } else {
                auto_wind_direction = OnOrOff.ON;
            }
            return BytesChanged();
        }

        /**
         * Cycles UP, MID, DOWN and back to UP, using the same reset-then-increment step.
         */
        public byte[] ChangeManual_wind_direction() {
            arc_key_press = Arc_Key_Press.key_Manual_wind_direction;
            if (manual_wind_direction == Manual_wind_direction.DOWN) {
                manual_wind_direction = 0;
            }
            ++manual_wind_direction;
            return BytesChanged();
        }

        public byte[] ChangePower() {
            arc_key_press = Arc_Key_Press.key_power;
            if (power == OnOrOff.ON) {
                power = OnOrOff.OFF;
            } else {
                power = OnOrOff.ON;
            }
            return BytesChanged();
        }

        /**
         * Cycles the modes 1-5, wrapping HOT back to AUTO.
         */
        public byte[] ChangeArc_mode() {
            arc_key_press = Arc_Key_Press.key_mode;
            if (arc_mode == Arc_mode.HOT) {
                arc_mode = 0;
            }
            ++arc_mode;
            return BytesChanged();
        }

        /**
         * Stores the mode with no range check, and the next ChangeArc_mode increments from
         * whatever was stored.
         */
        public byte[] Set_Arc_modeByUser(byte ArcMode) {
            arc_key_press = Arc_Key_Press.key_mode;
            arc_mode = ArcMode;
            return BytesChanged();
        }

        public byte[] GetDatabytes() {
            return BytesChanged();
        }

        /**
         * Byte order: 0 mode, 1 key code, 2 power, 3 auto swing, 4 manual direction, 5 fan level,
         * 6 temperature.
         */
        private byte[] BytesChanged() {
            databytes[0] = arc_mode;
            databytes[1] = arc_key_press;

            databytes[2] = power;
            databytes[3] = auto_wind_direction;
            databytes[4] = manual_wind_direction;
            databytes[5] = air_q;
            databytes[6] = temperature;
            return this.databytes;
        }
    }

    public class Manual_wind_direction {
        final static byte UP = 1;
        final static byte MID = 2;
        final static byte DOWN = 3;
    }

    public class OnOrOff {
        final static byte OFF = 0;
        final static byte ON = 1;
    }

    public class air_quantity {
        final static byte AUTO = 1;
        final static byte LOW = 2;
        final static byte MID = 3;
        final static byte HIGH = 4;
    }

    /**
     * Codes for databytes[1]; every key method except ChangeTemperature writes its own code before
     * rewriting the array.
     */
    public class Arc_Key_Press {
        final static byte key_power = 1;
        final static byte key_air_q = 2;
        final static byte key_Manual_wind_direction = 3;
        final static byte key_Auto_Wind_Direction = 4;
        final static byte key_Temperature_add = 5;
        final static byte key_Temperature_minus = 6;
        final static byte key_mode = 7;
    }

    public class Arc_mode {
        final static byte AUTO = 1;
        final static byte COLD = 2;
        final static byte DRY = 3;
        final static byte WIND = 4;
        final static byte HOT = 5;
    }
}
