/*
 * Generic envelope: type and msg as Strings and result of type T, so one class wraps every reply
 * body.
 */
package com.pelrefen.adclub.bean.model;

/**
 * Retrofit 接口的返回模板: {"type":"1","msg":"...","result":{...}}, type 为 "1" 时成功
 */
public class BaseModel<T> {
    private String type;
    private String msg;
    private T result;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
