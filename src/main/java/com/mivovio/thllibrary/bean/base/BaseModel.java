package com.mivovio.thllibrary.bean.base;

/**
 * 功能描述: 接口返回的统一外壳 {"code":1,"msg":"...","data":...}
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    // code 1 means success; 9000 means the login expired
    public boolean isSuccess() {
        return code == 1;
    }
}
