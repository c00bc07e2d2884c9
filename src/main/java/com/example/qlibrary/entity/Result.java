/*
 * Generic reply envelope with a type code, a message and a typed payload, filled from JSON by
 * GsonUtil.processJson, as BeanLoader and ApplyActivity do.
 */
package com.example.qlibrary.entity;

/**
 * 接口返回的数据模板: {"type":"1","msg":"...","result":{...}}
 */
public class Result<E> {
    private String type;
    private String msg;
    /**
     * Null when the reply carries no payload; BeanLoader checks for this.
     */
    private E result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public E getResult() {
        return result;
    }

    public void setResult(E result) {
        this.result = result;
    }
}
