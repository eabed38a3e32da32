/*
 * Names the infrared protocol families NEC and RC5, with OTHERS for the rest.
 */
package net.galtavik.Controller.util;

//枚举可以提高数据管理的规范性，在使用method时，这种规范管理可以给出协议提示
public enum RedType {
    NEC,
    RC5,
    OTHERS
}
