/*
 * Holds one global constant flag, isDebug, fixed at true.
 */
package com.example.qlibrary;

/**
 * 自定义全局变量配置类
 */

public interface MyConfig {
     boolean isDebug = true;
}
