/*
 * Unchecked, so BaseActivity.judgeNet can throw it without declaring it; BeanLoader.load catches
 * it.
 */
package com.example.qlibrary.exception;

/**
 * 自定义异常, 其信息直接显示给用户
 */
public class DefineException extends RuntimeException {

    public DefineException(String message) {
        super(message);
    }
}
