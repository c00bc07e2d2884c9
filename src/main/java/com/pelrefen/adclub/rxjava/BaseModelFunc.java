/*
 * Unwraps the server's reply wrapper inside an Rx map. When type equals "1" it returns the result,
 * which may itself be null, and any other type is turned into an HttpcodeException that the
 * subscriber receives.
 */
package com.pelrefen.adclub.rxjava;

import com.pelrefen.adclub.bean.model.BaseModel;

import rx.functions.Func1;

/**
 * 取出返回模板中的数据; type 不为 "1" 时抛出 HttpcodeException, 由订阅者的 onError 处理
 */
public class BaseModelFunc<T> implements Func1<BaseModel<T>, T> {

    @Override
    public T call(BaseModel<T> model) {
        if ("1".equals(model.getType())) {
            return model.getResult();
        }
        // A type that is null or not a number makes parseInt throw NumberFormatException instead,
        // which reaches onError as an error that is not an HttpcodeException.
        throw new HttpcodeException(Integer.parseInt(model.getType()), model.getMsg());
    }
}
